package o

/** A category's spending, as the statistics screen names it. */
typealias CategoryStatistics = ServiceCategory
