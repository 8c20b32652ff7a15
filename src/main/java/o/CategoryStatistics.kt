package o

/** A category's spending, as the statistics screen names it. */
typealias CategoryStatistics = ServiceCategory

/** The statistics list's row of a category's spending [data], with the category's icon. */
fun rowOf(data: StatisticsData) =
    CategoryStatistics(data.categoryId, data.categoryName, data.amount, data.percentAmount, data.categoryIconRes())
