/*
 * Gson model: BIN, ABI and Issuer map to capitalised JSON keys; image keeps its own name.
 */
package o

import com.google.gson.annotations.SerializedName

data class RechargePan(
    @SerializedName("BIN")
    val bin: String? = null,

    @SerializedName("ABI")
    private val abi: String? = null,

    @SerializedName("Issuer")
    val issuer: String? = null,

    val image: String? = null
)
