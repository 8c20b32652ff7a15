package o

open class StringAppender : StringFunctions()
{
    companion object
    {
        /**
         * Appends the first three entries of [value] to this builder.
         */
        @JvmStatic
        fun StringBuilder.appendThree(vararg value: String): StringBuilder
        {
            var result = this
            // Requires at least three arguments; fewer throws an index exception, and entries
            // after the third are ignored.
            for (i in 0..2) result = result.append(value[i])
            return result
        }
    }
}
