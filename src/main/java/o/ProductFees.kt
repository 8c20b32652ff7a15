/*
 * Serializable fee record whose fields are all nullable and default to null.
 */
package o

import java.io.Serializable

data class ProductFees(
    val paymToolTypeId: Instrument? = null,
    private val feeId: Int? = null,
    val feeAm: Double? = null,
    val prodId: Int? = null,
    val aggio: Double? = null
) : Serializable
