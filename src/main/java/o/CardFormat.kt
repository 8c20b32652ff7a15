/*
 * Four card format codes that Gson maps to and from identical strings.
 */
package o

import com.google.gson.annotations.SerializedName

enum class CardFormat {
    @SerializedName("CIC")
    CIC,

    @SerializedName("CIE")
    CIE,

    @SerializedName("PAC")
    PAC,

    @SerializedName("PAE")
    PAE,
}
