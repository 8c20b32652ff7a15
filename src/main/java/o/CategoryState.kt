package o

/**
 * Joins the category list with the period's spending for the statistics list; for the category
 * screen, the categories to choose from ([aggregator]), the payment's own ([categoryName]) and the
 * payment ([transactionId]).
 */
class CategoryState() {
    @JvmField
    var aggregator: List<Category> = emptyList()
    @JvmField
    var categoryName: String? = null
    @JvmField
    var transactionId: String? = null

    constructor(aggregator: List<Category>, categoryName: String?, transactionId: String?) : this() {
        this.aggregator = aggregator
        this.categoryName = categoryName
        this.transactionId = transactionId
    }

    /**
     * The spending rows as [CaptureStage.DefaultCaptureStage.withStatistics] merges them:
     * one row a category, in the list's order, a zero row where the period holds no spending.
     */
    fun mergeWithStatistics(categories: ArrayList<Category>?, statistics: ArrayList<CategoryStatistics>): ArrayList<CategoryStatistics> {
        val data = statistics.mapTo(ArrayList()) { StatisticsData(it.amount, it.categoryId, it.title, it.percent) }
        return CaptureStage.DefaultCaptureStage.withStatistics(categories, data)
            .mapTo(ArrayList(), ::rowOf)
    }
}
