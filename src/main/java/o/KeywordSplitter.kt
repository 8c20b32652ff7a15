package o

/** Splits a search text into its keywords. */
object KeywordSplitter {
    /** The non-empty pieces of [text] between any of [delimiters]. */
    @JvmStatic
    fun split(text: String, delimiters: List<String>): List<String> =
        text.split(*delimiters.toTypedArray()).filter { it.isNotEmpty() }
}
