package o

import android.app.Activity

/**
 * The checkout step of a payment paid outside the card form (a linked or new online account): it
 * starts the step, and resumes it when the user comes back from the other app.
 */
interface PaymentStepHandler {
    var activity: Activity
    val stepCode: Any?

    fun paymentStep(container: PaymentContainer, method: AccountPaypal?, vendorId: String?, activity: Activity)

    fun resumePaymentStep(container: PaymentContainer, mainAction: String, data: Any?)
}
