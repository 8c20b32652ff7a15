package o

/**
 * A payment category: its id and name, the amount spent in it, its share of the period's total
 * (0-100) and its icon, as the statistics show it; the archive's filters tick it ([isSelected]).
 */
class ServiceCategory(
    val categoryId: Int,
    var title: String,
    val amount: Float,
    val percent: Float,
    val iconResId: Int
) {
    var isSelected = false

    /** A copy of [other], ticked as it is. */
    constructor(other: ServiceCategory) : this(other.categoryId, other.title, other.amount, other.percent, other.iconResId) {
        isSelected = other.isSelected
    }

    // the same values under the archive's names
    val id: Int get() = categoryId
    val name: String get() = title
    val icon: Int get() = iconResId
}
