package o

import android.view.View

/** The click listeners of the online vendors' list. */
class ClickHandlers {
    /** A tap on a vendor's cell: the list hands over only its adapter, so the tap selects nothing. */
    class VendorCellClickListener(private val adapter: VendorOnlineAdapter) : View.OnClickListener {
        override fun onClick(v: View?) {}
    }
}
