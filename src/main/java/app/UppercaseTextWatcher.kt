/*
 * Keeps an edit text's content in uppercase after each change. Before each change it also runs a
 * stack check, and a mismatch between the check's expected and actual values is sent to
 * ThreatReporter. onTextChanged does nothing.
 */
package app

import o.EditTextHolder
import o.ThreatReporter
import o.CheckReport
import o.RuntimeChecks
import android.text.Editable
import android.text.TextWatcher
import java.util.Locale

/**
 * Converts the text of the held edit text to uppercase on every change.
 */
class UppercaseTextWatcher internal constructor(private val editTextHolder: EditTextHolder) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // The check receives the change's start offset and 0.
        val diff = RuntimeChecks.checkStack(start, 0)
        val expected = diff.expected()
        val actual = diff.actual()
        // Reports a mismatch between both values together with the snapshot's details
        if (actual != expected) {
            // The six snapshot details are added to the report in a fixed order.
            val entries = ArrayList<String>()
            entries.add(diff.source())
            entries.add(diff.caller())
            entries.add(diff.callee())
            entries.add(diff.signature())
            entries.add(diff.location())
            entries.add(diff.trace())
            val event = CheckReport(actual, expected, 1, entries)
            // The event code's upper 32 bits are shifted down and bit 32 is set, e.g. code
            // 0x500000000 gives 0x100000005.
            val flags = (event.code shr 32) or 0x100000000L
            ThreatReporter.getInstance().report(363831143, flags, event.payload, null)
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // ignore
    }

    override fun afterTextChanged(editable: Editable?) {
        val text = editable.toString()
        val uppercase = text.uppercase(Locale.ROOT)
        // This comparison stops endless updates: setText fires the watcher again, but the second
        // pass finds uppercase text and changes nothing.
        if (text != uppercase) {
            val normalized = text.uppercase(Locale.ROOT)
            // Nothing happens if the holder has no edit text; the cursor is placed at the end
            // after the whole text is replaced.
            editTextHolder.editText?.apply {
                setText(normalized)
                setSelection(this.length())
            }
        }
    }
}
