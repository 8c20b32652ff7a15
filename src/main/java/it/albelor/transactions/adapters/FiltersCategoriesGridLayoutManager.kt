/*
 * Lays out filter labels in a non-scrolling grid of 100 columns, sizing each label's span by its
 * measured text width relative to the row width. Before the span lookup is installed, the
 * constructor runs an integrity check: it rebuilds a string from encodedArgument, passes it to
 * RuntimeChecks.verifyApk, and reports to ThreatReporter when the actual result differs from the
 * expected one. FilterSpanSizeLookup reads the manager's width and span count on every call, so
 * spans follow the current row width.
 */
package it.albelor.transactions.adapters

import o.ThreatReporter
import o.CheckReport
import o.RuntimeChecks
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.view.LayoutInflater
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import it.albelor.base.R

import shared.FiltersSource

/**
 * With 100 spans per row, a span size works like a percentage of the row width.
 */
class FiltersCategoriesGridLayoutManager(context: Context, filtersSource: FiltersSource?) : GridLayoutManager(context, USUAL_SPAN_SIZE) {


    private val filterSource = filtersSource


    init {
        val appContext: Context? = context.applicationContext
        if (appContext != null) {
            // Integrity check: decode the check argument and report a value mismatch
            val hash = hashCode()
            val encoded = encodedArgument
            // The byte at offset 94 sets the start index, the first value and the length of the
            // rebuilt buffer.
            val seed = encoded[94].toInt()
            var index = seed * 4 + 4
            var value = seed * 3 + 50
            val length = seed * 3 + 95
            val decoded = ByteArray(length)
            val last = length - 1
            if (encoded == null) {
                value += last
                index++
            }
            var position = 0
            // Each output byte is the running sum so far; after each write, the next entry of
            // encodedArgument from index is added to it.
            while (true) {
                decoded[position] = value.toByte()
                if (position == last) {
                    val result = RuntimeChecks.verifyApk(appContext, hash, String(decoded, Charsets.ISO_8859_1))
                    val expected = result.expected()
                    val actual = result.actual()
                    // A report is sent only when the two results differ; a match has no further
                    // effect.
                    if (actual != expected) {
                        val violation = CheckReport(actual, expected, 64)
                        val code = (violation.code shr 32) or 0x800000000L
                        ThreatReporter.getInstance().report(-375157977, code, violation.payload, null)
                    }
                    break
                }
                position++
                value += encoded[index]
                index++
            }
        }
        // The lookup is installed after the check, whether or not the application context was
        // available.
        spanSizeLookup = FilterSpanSizeLookup(context, this, filterSource)
    }

    /**
     * Both directions return false, so the manager never scrolls its children itself.
     */
    override fun canScrollHorizontally(): Boolean {
        return false
    }

    override fun canScrollVertically(): Boolean {
        return false
    }


    class FilterSpanSizeLookup(
        context: Context,
        private val manager: FiltersCategoriesGridLayoutManager,
        private val filterSource: FiltersSource?
    ) : GridLayoutManager.SpanSizeLookup() {

        /**
         * Inflated once and never attached; only its paint is used, to measure label text with the
         * row's text style.
         */
        private val label: TextView =
            LayoutInflater.from(context)
                .inflate(R.layout.row_selected_filter_item, null, false)
                .findViewById(it.albelor.transactions.R.id.filter_label_selected)

        /**
         * Position with no source or no label takes the minimum of one span.
         */
        override fun getSpanSize(position: Int): Int {
            val text =
                filterSource?.getFilterLabel(position)
                    ?: return MIN_SPAN_SIZE
            val availableWidth =
                manager.width
            val labelWidth =
                Rect()
                    .let { rect ->
                        label.paint.getTextBounds(text, 0, text.length, rect)
                        rect.width()
                    }
            return calculateSpanSize(labelWidth, availableWidth)
        }

        /**
         * For example, a 200 px label with density 2 adds 80 px of padding, giving 280; in a 1000
         * px row that is 0.28 × 100 = 28 spans, truncated toward zero.
         */
        private fun calculateSpanSize(
            labelWidth: Int,
            availableWidth: Int
        ): Int {
            val widthPlusPadding =
                labelWidth + (CELL_PADDING * Resources.getSystem().displayMetrics.density).toInt()
            val spanSize =
                (widthPlusPadding.toFloat() / availableWidth.toFloat() * manager.spanCount).toInt()
            // A label as wide as the full row or wider gets the whole span count, so it fills
            // its own line.
            return if (spanSize < manager.spanCount)
                spanSize
            else
                manager.spanCount
        }
    }

    companion object {
        @JvmField
        val CHECK_VALUE = 39

        private const val MIN_SPAN_SIZE = 1
        private const val USUAL_SPAN_SIZE = 100
        private const val CELL_PADDING = 40

        private var encodedArgument = byteArrayOf(126, -19, -118, 119, 6, 2, -7, 3, 4, -4, -6, 10,
            -5, 4, 1, -8, 4, 4, -8, 7, 1, -8, 18, -10, -3, 14, -11, -10, 21, -11, -6, 18, -12, 11, -20, 9, -5, 2, 3, 7,
            -17, 10, 7, -9, 2, 9, -19, 10, 41, 1, -42, -9, 2, 7, 9, -14, 5, 8, -15, 7, -3, 15, -12, 7, -16, 9, -6, -1,
            7, -8, 6, 2, -6, 1, 5, 12, -15, 3, 11, -14, 3, 7, -14, 7, -2, 11, -9, 8, -13, 5, 11, -14, 3, -1, 0, 1, -7,
            4)
    }
}
