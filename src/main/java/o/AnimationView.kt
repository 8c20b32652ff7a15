package o

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The splash animation: a disc that grows to fill the view once. [drawable] runs it; a play asked
 * for while the view is not shown waits until it is ([playWhenShown]).
 */
class AnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    val drawable = Animation()

    /** Set when the animation was asked for before the view was on screen. */
    var playWhenShown = false

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    init {
        drawable.animator.addUpdateListener { invalidate() }
    }

    fun setRepeatCount(count: Int) {
        drawable.animator.repeatCount = count
    }

    /** Re-renders the view's layer with the current frame. */
    fun updateHardwareLayer() {
        invalidate()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (playWhenShown && isShown) {
            playWhenShown = false
            drawable.playAnimation()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (playWhenShown && isShown) {
            playWhenShown = false
            drawable.playAnimation()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val fraction = drawable.animator.animatedValue as Float
        val radius = minOf(width, height) / 2f * (0.2f + 0.8f * fraction)
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }

    /** The animation itself: one run of [DURATION] ms. */
    class Animation {
        val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION)
        var mergePaths = false
            private set

        /** Shapes of the animation may be merged into one path (kept for the renderer). */
        fun enableMergePaths(enable: Boolean) {
            mergePaths = enable
        }

        fun playAnimation() {
            if (!animator.isStarted) animator.start()
        }
    }

    companion object {
        const val DURATION = 1500L
    }
}
