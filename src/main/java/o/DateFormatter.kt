/*
 * Formats and reformats dates using SimpleDateFormat patterns with Italian locales. Before
 * formatting, formatDate runs a runtime check keyed on the pattern length and sends a report when
 * that check's expected and actual values differ. reformat parses with the old pattern and prints
 * with the new one, falling back to the raw input or an empty string.
 */
package o

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class DateFormatter {

    companion object {
        fun formatDate(date: Date, format: String): String {
            // a mismatch between the two probe values is reported before formatting
            val probe = RuntimeChecks.checkStack(format.length, 0)
            val expected = probe.expected()
            val observed = probe.actual()
            if (observed != expected) {
                val details: MutableList<String> = ArrayList()
                details.add(probe.source())
                details.add(probe.caller())
                details.add(probe.callee())
                details.add(probe.signature())
                details.add(probe.location())
                details.add(probe.trace())
                val report = CheckReport(observed, expected, 1, details)
                // The high 32 bits of the report code move to the low half, and bit 32 is set; for
                // example, 0x5_0000_0000 becomes 0x1_0000_0005.
                val code = report.code shr 32 or 0x100000000L
                ThreatReporter.getInstance().report(1555778657, code, report.payload, null)
            }
            // The result is always formatted, whether or not a report was sent.
            return SimpleDateFormat(format, Locale.ITALY).format(date)
        }

        fun reformat(dateIn: String?, newFormat: String, oldFormat: String): String {
            val input = SimpleDateFormat(oldFormat, Locale.ITALIAN)

            if (!dateIn.isNullOrEmpty()) {
                try {
                    val date = input.parse(dateIn)
                    val output = SimpleDateFormat(newFormat, Locale.ITALIAN)
                    if (date != null) {
                        return output.format(date)
                    }
                } catch (e: ParseException) {
                    // Unparseable input comes back unchanged. Null, empty input or a null parse
                    // result give an empty string.
                    return dateIn
                }
            }
            return ""
        }
    }
}
