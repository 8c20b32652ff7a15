/*
 * Falls back to value for null or empty strings; whitespace-only strings pass through unchanged.
 */
package o

class StringDefaults {
    companion object {
        fun orDefault(string: String?, value: String): String {
            return if (string.isNullOrEmpty()) {
                value
            } else {
                string
            }
        }
    }
}
