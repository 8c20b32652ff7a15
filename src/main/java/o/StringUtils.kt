/*
 * Gathers small string helpers: splitting into a mutable list, capitalizing only the first letter,
 * and plain replacement.
 */
package o

object StringUtils {
    /**
     * A null delimiter makes !! throw. Splitting "a,,b" on "," gives ["a", "", "b"], and a string
     * without the delimiter comes back as a single element.
     */
    fun splitToList(string: String, delimiter: String?): List<String> = mutableListOf<String>().apply {
        addAll(string.split(delimiter!!))
    }

    fun capitalizeFirst(text: String?): String {
        if (!text.isNullOrEmpty()) {
            // "hELLO" becomes "Hello", because the first character is upper-cased and the rest
            // lower-cased, both in the root locale.
            return "{CAP}{tail}"
                    .replace("{CAP}", text.substring(0, 1).uppercase())
                    .replace("{tail}", text.substring(1).lowercase())
        }
        // Null and empty input both give an empty string.
        return ""
    }

    /** [text] with every [target] in it put as [replacement]. */
    fun replace(text: String, target: String, replacement: String): String = text.replace(target, replacement)
}
