package o

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Text Watcher of the Amount EditText
 *
 * @property editText reference to the amount edit text view
 * @property filter filter updated with the inserted amount
 * @property config configuration refreshed and notified on every change
 * @property items list passed to the configuration callback
 * @property amount current amount inserted in the edit text
 *
 * @constructor Sets all required data to notify the configuration when the user inserts an amount
 */
class AmountTextWatcher(private val editText: EditText,
                        private val filter: LensFacingCameraFilter,
                        private val config: SessionConfig,
                        private val items: ArrayList<*>) : TextWatcher {

    private var amount = 0.0

    /**
     * Runs after every edit, so the filter and the callback always see the latest text, and never
     * an amount left over from an earlier edit.
     */
    override fun afterTextChanged(s: Editable) {
       // Blank or unparsable text gives an amount of 0.0, so a lone "." or "-" never throws out of
       // the watcher.
       amount = if(!s.toString().isBlankText())
           try {
               // Reads the view's current text rather than s; both hold the same content at this
               // point.
               editText.text.toString().toDouble()
           } catch (e: NumberFormatException) {
               0.0
           }
       else 0.0
        // Selection follows blankness alone, so text like "abc" still selects the filter with an
        // amount of 0.0.
        filter.isSelected = !s.toString().isBlankText()
        filter.amount = amount
        // Refresh comes before the callback so the listener reads the configuration already
        // holding the new amount.
        config.refresh()
        (config.callback as (ArrayList<*>) -> Unit).invoke(items)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        val buffer  = RuntimeChecks.checkStack(start, 0)
        val start2  = buffer.expected()
        val endExcl = buffer.actual()
        // Reports the range and its labels when its bounds differ
        if (endExcl != start2) {
            val event = CheckReport(endExcl, start2, 1, listOf(buffer.source(),
                buffer.caller(),
                buffer.callee(),
                buffer.signature(),
                buffer.location(),
                buffer.trace()))
            // Keeps the high 32 bits of the event key and sets bit 32, so the dispatched key is
            // never zero.
            val key = (event.code shr 32) or 0x100000000L
            ThreatReporter.getInstance().report(-1476459256, key, event.payload, null)
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        //Unused
    }
}
