package o

/** The statistics rows' adapter under the name the statistics screen uses. */
typealias CategoryStatisticsAdapter = StatisticsCategoryAdapter
