package app

class StringDefaults {

    companion object {

        fun ifNullOrEmpty(str: String?, value: String): String {

            // Null and "" fall back to value; a blank " " is returned unchanged.
            return if (str.isNullOrEmpty()) value else str
        }
    }
}
