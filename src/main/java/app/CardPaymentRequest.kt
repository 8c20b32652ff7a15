/*
 * A Serializable holder for a card payment's optional fields, all null by default.
 */
package app

import java.io.Serializable

class CardPaymentRequest(
        var paymentContainer: PaymentContainer? = null,
        var additionalInfo: String? = null,
        var additionalInfoType: String? = null,
        var amount: Float? = null,
        var cardStatusResponse: CameraControlCallback? = null,
        var cardId: String? = null
): Serializable {

    /**
     * Only wraps an optional list of recharge products.
     */
    data class TRechargeCommission(val products: ArrayList<RechargeProduct>? = null)
}
