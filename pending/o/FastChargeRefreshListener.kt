/*
 * Delegates each click to FastChargeFragment.refreshState for the owning fragment, ignoring the
 * view.
 */
package o

import android.view.View

internal class FastChargeRefreshListener(
    private val owner: FastChargeFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        FastChargeFragment.refreshState(owner)
    }
}
