package o

import java.io.Serializable

/** The fees of a product per payment instrument (verifyFees), read by the payment as verifyFees. */
class FeeProvider(var productFeesArray: List<ProductFees>? = null) : Serializable {
    fun calculateFees(instrument: Instrument?): ProductFees? = productFeesArray?.find { it.paymToolTypeId == instrument }

    fun feeFor(instrument: Instrument?): ProductFees? = calculateFees(instrument)
}
