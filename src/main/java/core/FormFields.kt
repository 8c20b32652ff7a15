/*
 * Holds form helpers. styleFields runs RuntimeChecks.verifyApk when a context is present, reports
 * any mismatch, then applies a container style and grey label and hint colors. The other functions
 * validate FieldLayout text and set its error text. validateName, validateLetters and
 * checkNotEmpty set the error only on failure and never clear it, while setFieldError both sets
 * and clears it.
 */
package core

import o.FieldLayout
import o.ThreatReporter
import o.CheckReport
import o.RuntimeChecks
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import it.albelor.base.R
import java.util.regex.Pattern

object FormFields {

    fun styleFields(
        context: Context?,
        tv_label: TextView,
        edit1: TextInputEditText,
        edit2: TextInputEditText,
        edit3: TextInputEditText,
        vClosure: ViewGroup?
    ) {
        val appContext = context?.applicationContext
        if (appContext != null) {
            val hashCode = hashCode()
            // Rebuilds the check's argument from the encoded byte table
            val bytes = data
            // The decoded argument's length, starting value and start index all come from the
            // table's last byte, and each later character is the previous one minus the next table
            // entry.
            val seed = bytes[94]
            val length = 95 - seed * 3
            var value = 50 - seed * 3
            val start = 4 - seed * 2
            val decoded = ByteArray(length)
            val last = length - 1
            var index = start
            var position = 0
            // Each pass writes one character, and the loop exits only after the last slot is
            // filled, so the check runs exactly once.
            while (true) {
                decoded[position] = value.toByte()
                if (position == last) {
                    val result = RuntimeChecks.verifyApk(appContext, hashCode, String(decoded, Charsets.ISO_8859_1))
                    val expected = result.expected()
                    val actual = result.actual()
                    // Only a mismatch between actual and expected is reported; a match does
                    // nothing.
                    if (actual != expected) {
                        val report = CheckReport(actual, expected, 64)
                        // Keeps the report code's upper 32 bits, shifted down, with bit 35 set as
                        // an extra flag.
                        val code = report.code shr 32 or 0x800000000L
                        ThreatReporter.getInstance().report(-1626018206, code, report.payload, null)
                    }
                    break
                }
                position++
                val step = bytes[index]
                index++
                value -= step
            }
        }
        // vClosure and context must be non-null here, or !! throws.
        ContainerStyle.applyTo(vClosure!!)
        tv_label.setTextColor(ContextCompat.getColor(context!!, R.color.grey_33))
        edit1.setHintTextColor(ContextCompat.getColor(context, R.color.grey_33))
        edit2.setHintTextColor(ContextCompat.getColor(context, R.color.grey_33))
        edit3.setHintTextColor(ContextCompat.getColor(context, R.color.grey_33))
    }

    @JvmStatic
    fun setFieldError(field: FieldLayout?, valid: Boolean, errorMsg: String?) {
        // A valid field has its error cleared, and a null field makes the call a no-op.
        if (valid) {
            field?.setError(null)
        } else {
            field?.setError(errorMsg)
        }
    }

    @JvmStatic
    fun checkNotEmpty(sti: FieldLayout, activity: Activity): Boolean {
        // A null editText or text gives null, not 0, so the check passes and true is returned.
        if (sti.editText?.text?.length == 0) {
            sti.setError(activity.getString(R.string.field_needed))
            return false
        }
        return true
    }


    /**
     * Whole-text match of up to 2047 characters from the listed set, including \p{L} letters of
     * any script; an empty string matches.
     */
    private const val EMAIL_PATTERN_ALLOW_ACCENTS =
        "^([A-Za-z0-9 '’`^°\\\\€\\\\=\\\\_\\\\.\\\\-\\\\!\\\\?\\\\s\\\\,\\\\/\\\\:\\\\(\\\\)\\\\p{L}]){0,2047}$"

    @JvmStatic
    fun validateName(sti: FieldLayout, errorMessage: String): Boolean {
        val pattern = Pattern.compile(EMAIL_PATTERN_ALLOW_ACCENTS)
        // A null editText yields the string "null", which matches because it is all letters.
        val matcher = pattern.matcher(sti.editText?.text.toString())
        val matches = matcher.matches()
        if (!matches) {
            sti.setError(errorMessage)
        }
        return matches
    }

    @JvmStatic
    fun validateLetters(sti: FieldLayout, errorMessage: String): Boolean {
        // Accepts ASCII letters, the À to ÿ range, spaces, apostrophes and hyphens; matches()
        // requires the whole text to fit, and an empty text passes.
        val pattern = Pattern.compile("[A-Za-zÀ-ÿ '-]*")
        val matcher = pattern.matcher(sti.editText?.text.toString())
        val matches = matcher.matches()
        if (!matches) {
            sti.setError(errorMessage)
        }
        return matches
    }

    private val data = byteArrayOf(
        67, 77, -76, -55, -6, -2, 7, -3, -4, 4, 6, -10, 5, -4, -1, 8,
        -4, -4, 8, -7, -1, 8, -18, 10, 3, -14, 11, 10, -21, 11, 6, -18,
        12, -11, 20, -9, 5, -2, -3, -7, 17, -10, -7, 9, -2, -9, 19, -10,
        -41, -1, 42, 9, -2, -7, -9, 14, -5, -8, 15, -7, 3, -15, 12, -7,
        16, -9, 6, 1, -7, 8, -6, -2, 6, -1, -5, -12, 15, -3, -11, 14,
        -3, -7, 14, -7, 2, -11, 9, -8, 13, -5, -11, 14, -3, 1, 0, -1,
        7, -4
    )

    const val MODE = 16
}
