/*
 * When an animation on a row ends, starts the adapter's pending animation on that same row's view,
 * if the adapter has one. Start and repeat events do nothing.
 */
package o

import android.view.animation.Animation
import androidx.recyclerview.widget.RecyclerView

class FavoriteAnimationEndListener internal constructor(
    private val adapter: FavoriteRechargeAdapter,
    private val holder: RecyclerView.ViewHolder
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        val pending = FavoriteRechargeAdapter.pendingAnimation(adapter)
        if (pending != null) {
            holder.itemView.startAnimation(pending)
        }
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
