package app

/** A category's spending in a period (categoryId, name, amount, share), as the statistics read it. */
typealias CategoryAmount = o.StatisticsData
