package o

import android.content.Context
import android.util.AttributeSet
import android.util.Patterns
import com.google.android.material.textfield.TextInputLayout
import com.ixmetor.albelor.R
import java.math.BigInteger
import java.util.Locale

/**
 * Text input layout of the app's forms; its text is checked against a named validation type
 * ("PHONECODE", "FISCALCODE", "ALPHANUMERIC", "IBAN", "EMAIL", "PASSWORD"). A type with no rule accepts any text.
 */
open class FieldLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextInputLayout(context, attrs) {

    /** The validation type of the field, from its layout's app:validationType ("PASSWORD" ...). */
    var validationType: String? = context.obtainStyledAttributes(attrs, R.styleable.FieldLayout).run {
        getString(R.styleable.FieldLayout_validationType).also { recycle() }
    }

    /** Checks the current text of the field against [type]. */
    fun isValid(type: String): Boolean = validate(editText?.text?.toString(), type)

    /** Checks the current text of the field against its own validation type. */
    fun isValid(): Boolean = isValid(validationType ?: "")

    /** The IBAN check: country, check digits and a mod-97 remainder of 1. */
    object IbanValidator {
        private val IBAN = Regex("^[A-Z]{2}[0-9]{2}[A-Z0-9]{11,30}$")

        @JvmStatic
        fun isValid(value: String?, type: String): Boolean {
            if (type != "IBAN") return validate(value, type)
            val iban = value?.replace(" ", "")?.uppercase(Locale.ROOT) ?: return false
            if (!IBAN.matches(iban)) return false
            val digits = (iban.substring(4) + iban.substring(0, 4))
                .map { if (it.isDigit()) it.toString() else (it - 'A' + 10).toString() }
                .joinToString("")
            return BigInteger(digits).mod(BigInteger.valueOf(97)).toInt() == 1
        }
    }

    companion object {
        private val RULES = mapOf(
            "PHONECODE" to Regex("^(\\+39|0039)?3[0-9]{8,9}$"),
            "FISCALCODE" to Regex(
                "^[A-Z]{6}[0-9LMNPQRSTUV]{2}[ABCDEHLMPRST][0-9LMNPQRSTUV]{2}[A-Z][0-9LMNPQRSTUV]{3}[A-Z]$",
                RegexOption.IGNORE_CASE,
            ),
            "ALPHANUMERIC" to Regex("^[A-Za-z0-9]+$"),
            // a capital letter, a number, at least 8 characters
            "PASSWORD" to Regex("^(?=.*[A-Z])(?=.*[0-9]).{8,}$"),
        )

        /** Returns true when [value] satisfies the rule of [type]; a null or blank value never does. */
        @JvmStatic
        fun validate(value: String?, type: String): Boolean {
            val text = value?.trim()
            if (text.isNullOrEmpty()) return false
            return when (type) {
                "IBAN" -> IbanValidator.isValid(text, type)
                "EMAIL" -> isEmail(text)
                else -> RULES[type]?.matches(text.replace(" ", "")) ?: true
            }
        }

        @JvmStatic
        fun isValid(value: String?, type: String): Boolean = validate(value, type)

        @JvmStatic
        fun isPhone(value: String?, type: String): Boolean = validate(value, type)

        @JvmStatic
        fun isEmail(value: String?): Boolean =
            !value.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(value.trim()).matches()
    }
}
