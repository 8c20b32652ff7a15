/*
 * Handles taps on vendor and vendor account rows: it marks the row selected, sets its radio and
 * its bind-time icon right away, then lets selectItem report the item and redraw.
 */
package o

import android.view.View

internal class VendorClickListener(
    private val adapter: PaymentMethodAdapter,
    private val position: Int,
    private val holder: PaymentMethodAdapter.VendorOnlineHolder,
    private val available: Boolean,
    private val selectedFlag: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.selectedPosition = position
        holder.radio.isChecked = available
        holder.logo.setImageResource(selectedFlag)
        adapter.selectItem(adapter.items, position)
    }
}
