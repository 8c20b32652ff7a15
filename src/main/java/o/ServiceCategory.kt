package o

/**
 * A category's row of the statistics: its id and name, the amount spent in it, its share of the
 * period's total (0-100) and its icon.
 */
class ServiceCategory(
    val categoryId: Int,
    var title: String,
    val amount: Float,
    val percent: Float,
    val iconResId: Int
)
