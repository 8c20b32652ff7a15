/*
 * Delegates each click to FastChargeFragment.retry for the owning fragment, ignoring the view.
 */
package o

import android.view.View

internal class FastChargeRetryListener(
    private val owner: FastChargeFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        FastChargeFragment.retry(owner)
    }
}
