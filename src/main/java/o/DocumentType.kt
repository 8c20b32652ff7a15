/*
 * Lists the identity document kinds; Gson reads and writes each under a name identical to its
 * constant.
 */
package o

import com.google.gson.annotations.SerializedName

enum class DocumentType {
    @SerializedName("ELECTRONIC_IDENTITY_CARD")
    ELECTRONIC_IDENTITY_CARD,

    @SerializedName("IDENTITY_CARD")
    IDENTITY_CARD,

    @SerializedName("PASSPORT")
    PASSPORT,

    @SerializedName("DRIVING_LICENSE")
    DRIVING_LICENSE,

    @SerializedName("ELECTRONIC_DRIVING_LICENSE")
    ELECTRONIC_DRIVING_LICENSE
}
