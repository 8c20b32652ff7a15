/*
 * Gson model with four nullable strings, each read from and written to the JSON key named in its
 * annotation.
 */
package o

import com.google.gson.annotations.SerializedName

internal class SignatureMetadata {
    @SerializedName(value = "B")
    var B: String? = null

    @SerializedName(value = "sigx4sFirst")
    var SIGX4sFirst: String? = null

    @SerializedName(value = "sigx4sLast")
    var SIGX4sLast: String? = null

    @SerializedName(value = "gB")
    var gB: String? = null
}
