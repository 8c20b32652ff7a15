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
     * The spending rows, each named as the category list names its category (the row's own name
     * when the list lacks it), the largest amount first.
     */
    fun mergeWithStatistics(categories: ArrayList<Category>?, statistics: ArrayList<CategoryStatistics>): ArrayList<CategoryStatistics> {
        for (row in statistics) {
            categories?.firstOrNull { it.id == row.categoryId }?.description?.let { row.title = it }
        }
        return ArrayList(statistics.sortedByDescending { it.amount })
    }
}
