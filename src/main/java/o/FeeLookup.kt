package o

/** The payment methods list reads a product's fees ([FeeProvider]) as its fee lookup. */
typealias FeeLookup = FeeProvider
