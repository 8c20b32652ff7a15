/*
 * Adds the given view at index 0 of the group when an animation starts; with no view, it clears
 * the group when the animation ends.
 */
package o

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

class DetailsAnimationListener(

    private var view: View?,
    private var group: ViewGroup
) :
    Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
        view?.let { group.addView(it, 0) }
    }

    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        if (view == null) group.removeAllViews()
    }
}
