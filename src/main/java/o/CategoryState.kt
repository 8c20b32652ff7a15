package o

/** Joins the category list with the period's spending for the statistics list. */
class CategoryState {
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
