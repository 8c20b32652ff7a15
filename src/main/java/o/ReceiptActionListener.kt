package o

import android.view.View

/**
 * What a receipt's rows and buttons ask of their screen: a click on a view (with a second view
 * the click reads, if any), the cancel request, and where the receipt was opened from.
 */
interface ReceiptActionListener {
    fun onItemClick(view: View, view2: View?)
    fun onViewClicked(view: View, view2: View?) = onItemClick(view, view2)
    fun onRefreshBalance()
    fun source(): Boolean
    fun sourceTitle(): String
    fun navigateToPartnerImage()

    /** The user confirmed that the payment leaves the archive. */
    fun onDeleteConfirmed()
}
