/*
 * Counts how many expense strings equal, ignoring case, one word of a category keyword. A Category
 * carries the keyword and its separators; countMatches turns each separator into a space, splits
 * on spaces and compares word by word.
 */
package app

import java.util.ArrayList
import java.util.Arrays
import java.util.Locale
import java.util.regex.Pattern

class KeywordCategories private constructor(

    var items: ArrayList<Category>? = null
) {

    constructor() : this(null)

    class Category {

        // Must be set before countMatches reads it, or an UninitializedPropertyAccessException is
        // thrown.
        internal lateinit var keyword: String

        internal var separators = ArrayList<String>()

        var label: String? = null

        var cta: String? = null

        var tipo: String? = null

        init {
            separators.add(" ")
        }
    }

    companion object {

        /**
         * Counts the entries of [expenses] that match one of the words of the category keyword.
         *
         * The keyword is split into words after every separator has been replaced by a space.
         */
        @JvmStatic
        fun countMatches(expenses: List<String?>?, categoryKeywords: Category): Int {
            var counter = 0
            // A null list or a null entry throws NullPointerException.
            for (expense in expenses!!) {
                val keywords = categoryKeywords.keyword
                val separators = categoryKeywords.separators
                val words = ArrayList<String>()
                var value = keywords
                for (separator in separators) {
                    // Each separator is applied as a regex, so characters such as '.' or '|' match
                    // more than themselves.
                    value = value.replace(separator.toRegex(), " ")
                }
                words.addAll(Arrays.asList(*Pattern.compile(" ").split(value)))
                for (word in words) {
                    // The break stops at the first equal word, so each expense adds at most one;
                    // e.g. keyword "food,drink" with separator "," and expenses ["Food", "car"]
                    // gives 1.
                    if (word.lowercase(Locale.getDefault()).equals(
                                    expense!!.lowercase(Locale.getDefault()), false)) {
                        counter++
                        break
                    }
                }
            }
            return counter
        }
    }
}
