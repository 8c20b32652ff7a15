/*
 * Draws a step progress bar whose width is the container width divided by totalStep, times
 * currentStep. The constructor reads both counts from attributes and sizes the bar, using the
 * Activity's display width before layout; onSizeChanged recomputes it with the measured width.
 */
package o

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import it.albelor.onboarding.R

class ExtendableBuilder(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {

    private var progressBar: View? = null
    /**
     * Without attributes the bar shows 8 of 8 steps; with attributes currentStep defaults to 1.
     */
    private var totalStep: Int = 8
    private var currentStep: Int = 8
    private var containerWidth: Int = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        inflate(context, R.layout.layout_onboarding_progress, this)
        progressBar = findViewById(R.id.onboarding_progress_bar)
        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.OSOnboardingProgressView)
            totalStep = ta.getInteger(R.styleable.OSOnboardingProgressView_totalStep, 8)
            currentStep = ta.getInteger(R.styleable.OSOnboardingProgressView_currentStep, 1)
            ta.recycle()
        }

        updateProgressWidth()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0) {
            containerWidth = w
            updateProgressWidth()
        }
    }

    private fun getScreenWidth(): Int {
        if (context is Activity) {
            val display = (context as Activity).windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            return size.x
        }
        // A non-Activity context yields 0, so the bar stays zero-width until onSizeChanged.
        return 0
    }

    private fun updateProgressWidth() {
        if (containerWidth == 0) {
            containerWidth = getScreenWidth()
        }
        // Integer division: 1000 px over 8 steps is 125 px per step, so step 3 is 375 px;
        // totalStep must be nonzero.
        val stepWidth = containerWidth / totalStep
        val currentosOnboardingStep = currentStep
        progressBar?.layoutParams?.width = stepWidth * currentosOnboardingStep
        progressBar?.requestLayout()
        progressBar?.refreshDrawableState()
    }

}
