/*
 * Provides two text inputs: a field that draws a fixed prefix string in front of its content, and
 * a nested code-entry field that draws one underlined cell per expected character. The prefix
 * field reserves room on the first measure by widening its left padding by the prefix's measured
 * width, then paints the prefix at the old padding edge on every draw. The code-entry field is
 * configured in setup, which every constructor calls after a runtime check whose mismatches are
 * reported. It lays out its cells in onDraw and hides the keyboard once the character limit is
 * reached.
 */
package common

import o.ThreatReporter
import o.CheckReport
import o.RuntimeChecks
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ActionMode
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import it.albelor.base.R
import it.albelor.base.exceptions.AlbeLorRuntimeException

class PrefixEditText : BaseEditText {

    /**
     * Holds -1 until the first measure with a non-empty prefix; after that it is the x position of
     * the prefix, equal to the compound left padding seen before the prefix was added.
     */
    private var prefixWidth = -1.0f
    private var prefix = ""

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val obtainStyledAttributes: TypedArray = context.obtainStyledAttributes(attributeSet, R.styleable.PrefixEditText)
        // A missing prefix attribute leaves the prefix empty, which turns off both the padding
        // change and the drawing.
        obtainStyledAttributes.getString(R.styleable.PrefixEditText_prefix)?.let { setPrefixes(it) }
        obtainStyledAttributes.recycle()
    }

    /**
     * Only stores the text; once prefixWidth is set, a later call changes what is drawn but not
     * the reserved padding, and nothing here requests a new layout.
     */
    fun setPrefixes(prefixes: String) {
        prefix = prefixes
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Runs at most once per instance. Example: prefix character widths summing to 30 px with a
        // compound left padding of 12 px give a left padding of 42 px and a prefix drawn at x =
        // 12.
        if (prefixWidth == -1.0f && prefix.isNotEmpty()) {
            val widths = FloatArray(prefix.length)
            paint.getTextWidths(prefix, widths)
            var textWidth = 0.0f
            for (width in widths) {
                textWidth += width
            }
            val compoundPaddingLeft = compoundPaddingLeft.toFloat()
            prefixWidth = compoundPaddingLeft
            setPadding((textWidth + compoundPaddingLeft).toInt(), paddingTop, paddingRight, paddingBottom)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (prefix.isNotEmpty() && canvas != null) {
            // The y value is the baseline of the first line, so the prefix lines up with
            // single-line text.
            canvas.drawText(prefix, prefixWidth, getLineBounds(0, null).toFloat(), paint)
        }
    }

    /**
     * Every constructor ends in setup, so density scaling, paints and the length default apply
     * however the view was built.
     */
    class OtpEditText : CustomEditText {
        @JvmField
        var clickListener: View.OnClickListener? = null
        lateinit var strokePaint: Paint
        private var gap = 8.0f
        /**
         * Kept as a float and compared with the text length and the loop index; -1 marks that no
         * count has been given yet.
         */
        private var maxLength = -1.0f
        private var textOffset = 8.0f
        private var strokeWidth = 2.0f
        /**
         * Zero means onDraw uses the view's own width and paddings.
         */
        private var totalWidth = 0
        private var paddingStart = 0
        private var paddingEnd = 0

        constructor(context: Context) : super(context) {
            setup(context, null as AttributeSet?)
        }

        /**
         * A positive totalWidth, together with the two paddings, replaces the view width in
         * onDraw; a numChars of zero or less leaves the length to setup's default.
         */
        constructor(context: Context, numChars: Int, totalWidth: Int, paddingStart: Int, paddingEnd: Int) : super(
            context
        ) {
            this.totalWidth = totalWidth
            this.paddingStart = paddingStart
            this.paddingEnd = paddingEnd
            if (numChars > 0) {
                this.maxLength = numChars.toFloat()
            }
            setup(context, null as AttributeSet?)
        }

        constructor(context: Context, attributeSet: AttributeSet?) : super(
            context,
            attributeSet
        ) {
            setup(context, attributeSet)
        }

        constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attributeSet,
            defStyleAttr
        ) {
            setup(context, attributeSet)
        }

        private fun setup(context: Context, attributeSet: AttributeSet?) {
            val applicationContext = context.applicationContext
            if (applicationContext != null) {
                val obfType = encodedBytes[94]
                // The same table byte supplies all three decode arguments; the result exposes an
                // expected and an actual value, which are compared below.
                val createCaptureRequest = RuntimeChecks.verifyApk(applicationContext, hashCode(), decode(obfType.toInt(), obfType.toShort(), obfType.toShort()))
                val startValue = createCaptureRequest.expected()
                val endValue = createCaptureRequest.actual()
                // A mismatch between the two values is passed on to the reporter
                if (endValue != startValue) {
                    val extras = CheckReport(endValue, startValue, 64)
                    val token = extras.code
                    // The upper half of the report code is shifted down and combined with a fixed
                    // bit before it is passed on with the payload.
                    ThreatReporter.getInstance().report(-1526480967, (token shr 32) or 0x800000000L, extras.payload, null)
                }
            }
            val resources = context.resources
            strokeWidth = strokeWidth * resources.displayMetrics.density
            // The stroke paint copies the text paint before that paint's color is changed at the
            // end of setup, so it keeps the other text settings but gets its own width and color.
            strokePaint = Paint(paint)
            strokePaint.strokeWidth = this.strokeWidth
            strokePaint.color = ContextCompat.getColor(context, R.color.grey_bc)
            setBackgroundResource(0)
            // gap and textOffset start as density-independent amounts and become pixels here; at
            // density 2 the default gap of 8 becomes 16.
            gap *= resources.displayMetrics.density
            textOffset *= resources.displayMetrics.density
            if (attributeSet != null) {
                val obtainStyledAttributes: TypedArray = context.obtainStyledAttributes(attributeSet, R.styleable.OtpEditText)
                // A count passed to the constructor takes priority over the XML attribute; if
                // neither gives a positive value, the field falls back to 6 cells.
                if (maxLength == -1.0f) {
                    maxLength = obtainStyledAttributes.getInteger(R.styleable.OtpEditText_numChars, 0).toFloat()
                }
                obtainStyledAttributes.recycle()
            }
            if (maxLength <= 0.0f) {
                maxLength = 6.0f
            }
            paint.color = ContextCompat.getColor(context, R.color.grey_4f)
            // Clicks on the view go through this listener; listeners set from outside are only
            // stored in clickListener.
            super.setOnClickListener(ListFutureClickListener(this))
        }

        override fun setOnClickListener(onClickListener: View.OnClickListener?) {
            this.clickListener = onClickListener
        }

        override fun setCustomSelectionActionModeCallback(callback: ActionMode.Callback?) {
            // Always throws, so callers cannot install a selection action mode on this field.
            throw AlbeLorRuntimeException("setCustomSelectionActionModeCallback() not supported.")
        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(charSequence, start, before, count)
            // The check uses equality, so the keyboard hides only when the text reaches exactly
            // maxLength characters.
            if (charSequence!!.length.toFloat() == maxLength) {
                (getContext().getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
            }
        }

        /**
         * super.onDraw is not called, so the text appears only through the per-cell drawing below.
         */
        override fun onDraw(canvas: Canvas) {
            val count = maxLength
            var width = (getWidth() - getPaddingRight()) - getPaddingLeft()
            if (totalWidth > 0) {
                width = (totalWidth - paddingEnd) - paddingStart
            }
            val spacing = gap
            // Example: a width of 300 px, a gap of 16 px and 6 cells give (300 - 16*5)/6 ≈ 36.7 px
            // per cell; a negative gap instead splits the width into 11 equal slots of 300/11 ≈
            // 27.3 px, alternating cell and space.
            val cellWidth = if (spacing < 0.0f) {
                width.toFloat() / (count * 2.0f - 1.0f)
            } else {
                ((width.toFloat()) - (spacing * (count - 1.0f))) / count
            }
            var left = getPaddingLeft()
            val height = getHeight()
            val paddingBottom = getPaddingBottom()
            val text = getText()
            if (text != null) {
                val length = text.length
                val widths = FloatArray(length)
                paint.getTextWidths(getText(), 0, length, widths)
                var i = 0
                while (i < maxLength) {
                    val x = left.toFloat()
                    val y = (height - paddingBottom).toFloat()
                    canvas.drawLine(x, y, x + cellWidth, y, strokePaint)
                    if (getText().length > i) {
                        // Each character is centred in its cell using its measured width and
                        // raised textOffset pixels above the underline at the bottom padding edge.
                        canvas.drawText(text, i, i + 1, cellWidth / 2.0f + x - widths[i] / 2.0f, y - textOffset, paint)
                    }
                    val currentGap = gap
                    // The next cell starts one cell width plus the gap further right, or two cell
                    // widths for a negative gap; the Int conversion drops the fraction at each
                    // step.
                    left = (x + (if (currentGap < 0.0f) cellWidth * 2.0f else currentGap + cellWidth)).toInt()
                    i++
                }
            }
        }

        // Rebuilds a string from the delta-encoded byte table
        private fun decode(first: Int, second: Short, third: Short): String {
            // The output length is first*4 + 95; the first char is 50 - third*4, and each later
            // char adds the next table byte, reading from just after position 3 - second*2.
            var index = 3 - second * 2
            val data = encodedBytes
            val size = first * 4 + 95
            var value = 50 - third * 4
            val processed = ByteArray(size)
            var counter = 0
            while (true) {
                index++
                processed[counter++] = value.toByte()
                if (counter == size) {
                    break
                }
                value += data[index]
            }
            // Each byte is read as unsigned 0–255 before it becomes a char, so the running sum
            // wraps modulo 256.
            val decoded = CharArray(size) { (processed[it].toInt() and 0xFF).toChar() }
            return String(decoded)
        }

        companion object {
            private val encodedBytes = byteArrayOf(
                0x66, 0x2f, 0x22, 0xe8.toByte(), 0x06, 0x02, 0xf9.toByte(), 0x03,
                0x04, 0xfc.toByte(), 0xfa.toByte(),
                0x0a, 0xfb.toByte(), 0x04, 0x01, 0xf8.toByte(), 0x04, 0x04, 0xf8.toByte(), 0x07,
                0x01, 0xf8.toByte(), 0x12, 0xf6.toByte(), 0xfd.toByte(), 0x0e, 0xf5.toByte(), 0xf6.toByte(), 0x15, 0xf5.toByte(),
                0xfa.toByte(), 0x12, 0xf4.toByte(), 0x0b, 0xec.toByte(), 0x09, 0xfb.toByte(), 0x02, 0x03,
                0x07, 0xef.toByte(), 0x0a, 0x07, 0xf7.toByte(), 0x02, 0x09, 0xed.toByte(), 0x0a, 0x29, 0x01,
                0xd6.toByte(), 0xf7.toByte(), 0x02, 0x07, 0x09, 0xf2.toByte(), 0x05, 0x08, 0xf1.toByte(), 0x07,
                0xfd.toByte(), 0x0f, 0xf4.toByte(), 0x07, 0xf0.toByte(), 0x09, 0xfa.toByte(), 0xff.toByte(), 0x07, 0xf8.toByte(), 0x06,
                0x02, 0xfa.toByte(), 0x01, 0x05, 0x0c, 0xf1.toByte(), 0x03, 0x0b, 0xf2.toByte(), 0x03, 0x07, 0xf2.toByte(), 0x07, 0xfe.toByte(),
                0x0b, 0xf7.toByte(), 0x08, 0xf3.toByte(), 0x05, 0x0b, 0xf2.toByte(), 0x03, 0xff.toByte(), 0x00, 0x01, 0xf9.toByte(), 0x04
            )
            const val SEED = 121
        }

    }
}
