package archive

import android.view.View
import o.Filter
import o.TransactionStatus

/** A payment status of the archive's filters (paid, cancelled, not paid). */
data class StatusFilter(
    override var name: String?,
    override var isSelected: Boolean = false,
    override var view: View? = null,
    var type: TransactionStatus? = null
) : Filter(name, isSelected, view)
