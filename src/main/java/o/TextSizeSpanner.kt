package o

/** The two-size amount text under the name the statistics rows use. */
typealias TextSizeSpanner = AmountSpanFormatter
