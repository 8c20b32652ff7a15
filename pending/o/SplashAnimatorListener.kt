/*
 * Forwards animation lifecycle to the splash fragment, setting its loading flag at start and end;
 * cancel and repeat do nothing.
 */
package o

import android.animation.Animator

class SplashAnimatorListener internal constructor(private val fragment: SplashFragment) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator?) {
        SplashFragment.setLoading(fragment, false)
    }

    override fun onAnimationEnd(animation: Animator?) {
        // The flag flips to true before onAnimationDone is called, in that order.
        SplashFragment.setLoading(fragment, true)
        SplashFragment.onAnimationDone(fragment)
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }
}
