/*
 * When a row's animation ends, detaches it from the row's view and reports the outcome through the
 * adapter's callbacks. It calls onSelected with the stored filter when selected is true, and
 * onDismissed otherwise.
 */
package o

import android.view.animation.Animation
import androidx.recyclerview.widget.RecyclerView

class FavoriteRemoveAnimationListener internal constructor(
    private val adapter: FavoriteRechargeAdapter,
    private val holder: RecyclerView.ViewHolder,
    private val selected: Boolean,
    private val filter: FilterResult
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        holder.itemView.apply {
            // Clears the finished animation before the callbacks run, so they find the view with
            // no animation attached.
            setAnimation(null)
            if (selected) {
                FavoriteRechargeAdapter.callbacks(adapter).onSelected(filter)
            } else {
                FavoriteRechargeAdapter.callbacks(adapter).onDismissed()
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
