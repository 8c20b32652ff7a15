/*
 * Delegates each click to FastChargeFragment.showPlayback for the owning fragment, ignoring the
 * view.
 */
package o

import android.view.View

internal class FastChargePlaybackListener(
    private val owner: FastChargeFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        FastChargeFragment.showPlayback(owner)
    }
}
