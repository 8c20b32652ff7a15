/*
 * Triggers a click on the fragment's close icon, doing nothing if none is found.
 */
package o

import android.view.View

internal class FastChargeCloseIconListener(
    private val owner: FastChargeFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        FastChargeFragment.findCloseIcon(owner)?.callOnClick()
    }
}
