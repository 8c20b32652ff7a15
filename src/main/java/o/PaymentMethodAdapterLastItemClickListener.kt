/*
 * Handles taps on the add-card row by passing null to onItemSelected.
 */
package o

import android.view.View

internal class PaymentMethodAdapterLastItemClickListener(private val adapter: PaymentMethodAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemSelected.invoke(null)
    }
}
