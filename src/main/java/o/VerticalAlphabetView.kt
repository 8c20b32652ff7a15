/*
 * Draws a vertical strip of letter views, A to Z then #, and turns vertical drags over it into
 * letter callbacks without moving any view. Each constructor runs setup, which reads the color
 * attribute, inflates one TextView per letter tagged with its index, creates the ViewDragHelper
 * and bolds A. Touches go to that helper, whose DragCallback records the touched letter, counts
 * the letter heights the finger has travelled to find the letter under it, and calls
 * LetterListener, then DragEndListener on release.
 */
package o

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.customview.widget.ViewDragHelper
import it.albelor.helpers.utils.Logger
import it.albelor.transactions.R
import kotlin.math.max
import kotlin.math.min

class VerticalAlphabetView : LinearLayout {
    /**
     * 27 characters, A to Z then #; each becomes one child TextView whose tag is its index in this
     * array.
     */
    private val letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".toCharArray()
    /**
     * Read from the alphabet_color attribute with grey_3a as fallback; stays 0 when the view is
     * built without attributes.
     */
    private var letterColor: Int = 0
    private var dragHelper: ViewDragHelper? = null
    private var listener: LetterListener? = null
    private var dragEndListener: DragEndListener? = null
    private val ownLetterViews: MutableList<TextView> = ArrayList()

    fun setDragEndInterface(dragEndInterface: DragEndListener?) {
        dragEndListener = dragEndInterface
    }

    companion object {
        /**
         * Shared by every instance. Each setup or attach replaces the list, so it holds only the
         * views of the most recently built or attached strip, and detaching that strip clears it.
         */
        var letterViews: MutableList<TextView>? = null
            private set
    }

    fun setListener(listener: LetterListener) {
        this.listener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        letterViews = ownLetterViews
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Compared by identity, so detaching an older strip after a newer one was set up or
        // attached leaves the newer list in place.
        if (letterViews === ownLetterViews) {
            letterViews = null
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return when (ev.actionMasked) {
            // Up or cancel ends any drag and returns false without intercepting; other events are
            // intercepted only when the helper decides a drag has started.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP ->
                with(dragHelper!!) {
                    cancel()
                    false
                }
            else ->
                dragHelper!!.shouldInterceptTouchEvent(ev)
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        dragHelper!!.processTouchEvent(ev)
        // Returning true keeps the rest of the gesture coming here.
        return true
    }

    constructor(context: Context) : super(context) {
        setup(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setup(context, attrs)
    }

    interface LetterListener {
        fun onLetterCaptured(letter: String)
        fun onLetterChanged(letter: String)
    }

    interface DragEndListener {
        fun onDragEnd()
    }

    private fun setup(context: Context, attrs: AttributeSet?) {
        val resources = context.resources
        val density = resources.displayMetrics.density

        if (attrs != null) {
            val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.VerticalAlphabetDraggableView, 0, 0)
            try {
                letterColor = attributes.getColor(R.styleable.VerticalAlphabetDraggableView_alphabet_color, ContextCompat.getColor(context, R.color.grey_3a))
            } finally {
                attributes.recycle()
            }
        }

        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER

        letterViews = ownLetterViews
        for ((i, letterChar) in letters.withIndex()) {
            val letter: TextView = LayoutInflater.from(this.context).inflate(R.layout.tps_layout_vertical_letter, this, false) as TextView

            letter.text = letterChar.toString()
            letter.tag = i
            letter.setTextColor(letterColor)
            // Only above density 1.5: text becomes 14sp, with 16px side padding and 2dp of
            // vertical padding in pixels, e.g. 6px at density 3.
            if (density > 1.5f) {
                letter.textSize = 14f
                val padding = (2 * density).toInt()
                letter.setPadding(16, padding, 16, padding)
            }
            ownLetterViews.add(letter)
            addView(letter)
        }
        dragHelper = ViewDragHelper.create(this, 1.0f, DragCallback())
        // Starts with A bold; matching in highlight ignores case.
        highlight("A")
    }

    fun highlight(selectedPosition: String) {
        val views: MutableList<TextView>? = ownLetterViews
        if (views != null) {
            for (letter in views) {
                // The selected letter only gains bold and keeps its current color, while every
                // other letter is reset to letterColor and normal weight.
                if (letter.text.toString().lowercase() == selectedPosition.lowercase()) {
                    letter.setTypeface(null, Typeface.BOLD)
                } else {
                    letter.setTextColor(letterColor)
                    letter.setTypeface(null, Typeface.NORMAL)
                }
            }
        }
    }

    fun setClicklistener(clicklistener: ClickListener) {
        // Il click sulle lettere non viene gestito
    }

    interface ClickListener {}

    private inner class DragCallback : ViewDragHelper.Callback() {

        private var offset = 0
        private var itemHeight = 0
        private var accumulatedDy = 0
        private var startIndex = 0
        private var capturedLetter = ""

        /**
         * Any letter may be captured, so a drag can start anywhere on the strip.
         */
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return true
        }

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            super.onViewCaptured(capturedChild, activePointerId)
            capturedLetter = (capturedChild as TextView).text.toString()
            Logger.error(capturedLetter)
            // listener is dereferenced with !!, so setListener must be called before the first
            // drag.
            this@VerticalAlphabetView.listener!!.onLetterCaptured(capturedLetter)
            // The touched letter's height is the step size for the vertical math, and the summed
            // dy restarts from 0 on each capture.
            itemHeight = capturedChild.height
            accumulatedDy = 0
            startIndex = capturedChild.tag as Int
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            accumulatedDy += dy
            // Integer division counts whole letters passed: with itemHeight 40 and 95px dragged
            // down from D (index 3), offset is 2, newPosition 5, letter F; the index is then
            // clamped to 0..childCount-1.
            offset = accumulatedDy / itemHeight

            val newPosition = min(childCount - 1, max(0, startIndex + offset))
            val resultingView = getChildAt(newPosition) as TextView
            val detectedLetter = resultingView.text.toString()
            // Compared with the captured letter, not the last one reported, so onLetterChanged
            // fires on every move step while the finger is away from the start letter.
            if (!capturedLetter.equals(detectedLetter, true)) {
                this@VerticalAlphabetView.listener!!.onLetterChanged(detectedLetter)
            }
            // Returning the current top keeps the letter in place; the drag only selects letters.
            return child.top
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            val set = RuntimeChecks.checkStack(left, 0)
            val fromIndex = set.expected()
            val toIndex = set.actual()
            // La richiesta viene inviata solo se i due indici differiscono
            if (toIndex != fromIndex) {
                val request = CheckReport(toIndex, fromIndex, 1, arrayListOf<String>(set.source(), set.caller(), set.callee(), set.signature(), set.location(), set.trace()))
                val packedId = (request.code shr 32) or 0x100000000L
                ThreatReporter.getInstance().report(780050810, packedId, request.payload, null)
            }
            // Returning the current left keeps the letter from moving sideways.
            return child.left
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            super.onViewReleased(releasedChild, xvel, yvel)
            // Optional, and fires once per release with no letter argument.
            dragEndListener?.onDragEnd()
        }
    }

}
