package o

open class NumberParsing : StringAppender()
{
    companion object
    {
        /**
         * Returns the parsed value, or null when the string is not a valid float literal.
         */
        @JvmStatic
        fun String.toFloatOrNull(): Float?
        {
            val value = this
            // The pattern check runs first so inputs that parseFloat would accept, but that the
            // float format rejects, still yield null.
            if (!FloatFormat.regex.pattern.matcher(value).matches())
                return null
            // The catch is a second guard for literals that pass the pattern but still fail to
            // parse.
            return try {
                java.lang.Float.parseFloat(value)
            } catch (e: NumberFormatException) {
                null
            }
        }
        /**
         * Returns the parsed value, or null when the string is not a valid floating point literal.
         */
        @JvmStatic
        fun String.toDoubleOrNull(): Double?
        {
            // Same pattern as toFloatOrNull, so both functions accept exactly the same strings.
            if (!FloatFormat.regex.pattern.matcher(this).matches()) {
                return null
            }
            return try {
                java.lang.Double.parseDouble(this)
            } catch (e: NumberFormatException) {
                null
            }
        }
    }
}
