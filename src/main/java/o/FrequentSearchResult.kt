package o

import com.google.gson.annotations.SerializedName

/** A list of search results (label, category and link of each), as the search endpoint answers it. */
class FrequentSearchResult {

    @JvmField
    @SerializedName("list")
    var items: ArrayList<Item>? = null

    class Item {
        @JvmField var label: String? = null
        @JvmField var tipo: String? = null
        @JvmField var cta: String? = null
    }

    companion object {
        /** How many of [keywords] the item's label holds, whatever the case. */
        @JvmStatic
        fun countMatches(keywords: List<String>, item: Item): Int =
            keywords.count { item.label?.contains(it, ignoreCase = true) == true }
    }
}
