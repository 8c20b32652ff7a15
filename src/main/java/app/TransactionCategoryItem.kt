package app

import android.view.View
import it.albelor.helpers.utils.Aggregation

/** The movements filter's category kinds (Ricariche, Bonifici ...). */
typealias CategoryType = TransactionCategory

/** A category of the movements filter, selected or not. */
class TransactionCategoryItem private constructor(
    var type: CategoryType, var isSelected: Boolean,
    private var view: View?
) :
    Aggregation.Item {
    /**
     * Builds an item with no attached view; used by the copy constructor.
     */
    private constructor(type: CategoryType, isSelected: Boolean) : this(type, isSelected, null) {

    }

    private constructor(transactionCategory: TransactionCategoryItem) : this(
        transactionCategory.type,
        transactionCategory.isSelected
    )

    /**
     * The copy keeps type and selection but never the view reference.
     */
    override fun copy(): Any = TransactionCategoryItem(this)
}
