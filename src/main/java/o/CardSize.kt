/*
 * Three card size codes, each serialized by Gson as its own name.
 */
package o

import com.google.gson.annotations.SerializedName

enum class CardSize {
    @SerializedName("CI")
    CI,

    @SerializedName("PA")
    PA,

    @SerializedName("PT")
    PT,
}
