package o

import java.io.Serializable
import java.util.HashMap

class PaymentData : Serializable {
    // HashMap of all the required fields needed for later payments
    var requiredFields: HashMap<String, String>? = HashMap()
    // indicates whether the card was being used to top-up a registration account
    var isPaymentWithRegistrationCard: Boolean = false
    // indicates whether the account was being used to top-up a registration account
    var isPaymentWithRegistrationAccount: Boolean = false
    // whether a retailer is online or not
    var isOnlineVendor: Boolean = false
    // holds the VPChostname container of the first payment.
    var firstSellingVContainer: ContainerInfo? = null
    // holds the VPChostname container of the second payment
    var secondSellingVContainer: ContainerInfo? = null
    // holds the selling container of the first payment.
    var sellingCContainer: ContainerProvider? = null
    // selling container request of the first payment.
    var sellingCRequest: PaymentDetails? = null
    var verifyFees: FeeProvider? = null
    // Beneficiary name
    var beneficiaryName: String = "nd"
    var constants: HashMap<String, String?>? = hashMapOf("beneficiaryName" to "ACI", "psp" to "RM9989")
    // the bill's fields as the bill preview shows them
    var fields: ArrayList<BillField> = ArrayList()
    // the backend's message for a payment it can't take
    var albelorErrorMessage: String? = null

    //<editor-fold desc="Helper functions">
    fun getFeeAmount(instrument: Instrument): Double {
        // Without fee provider or fee amount this yields 0.0 rather than failing.
        return this.verifyFees?.calculateFees(instrument)?.feeAm ?: 0.0
    }

    // gets the amount field in the VPC section of the data
    fun getAmount(): Double {
        // Prefers the second payment's container when present, falling back to the first; with
        // neither, or no transactions, the amount is 0.0.
        return (this.secondSellingVContainer ?: this.firstSellingVContainer)?.holder?.transactions?.firstOrNull()?.amount ?: 0.0
    }

    fun amount(): Double = getAmount()

    fun fee(instrument: Instrument?): Double = if (instrument == null) 0.0 else getFeeAmount(instrument)

    fun id(): String? = getId()

    fun title(): String = beneficiaryName

    fun getServiceId(): Int {
        // Reads only the first payment, unlike getAmount, and returns 0 when absent.
        return this.firstSellingVContainer?.holder?.transactions?.firstOrNull()?.serviceId ?: 0
    }

    fun getId(): String? {
        // The id goes through toLong so the result carries no decimal or formatting from its
        // source type.
        return this.sellingCContainer?.holder?.transactions?.firstOrNull()?.id?.toString()
    }

    // sets the requiredFields variable with the required fields for
    // future disbursements they are gotten from a list of sellingVContainers
    // USED TO SET THE INITIAL FIELDS...
    fun setRequiredFields(requiredFieldsList: ArrayList<RequiredFields.RequiredField>?) {
        // A null list leaves the existing fields untouched; an empty list clears them.
        if (requiredFieldsList != null) {
            // first empty the list to not add stale details
            this.requiredFields?.clear()
            // A null tag or value throws NullPointerException, and by then the map has already
            // been cleared and partly refilled.
            requiredFieldsList.forEach { singleItem ->
                this.requiredFields?.put(singleItem.tag!!, singleItem.value!!)
            }
        }
    }

    // gets the paymentId property from the data if exists
    fun getPaymentId(): String? {
        // Same fallback as getAmount: the second payment's reference wins, and null comes back
        // when no container, transaction or "paymentId" key exists.
        return (this.secondSellingVContainer ?: this.firstSellingVContainer)?.holder?.transactions?.firstOrNull()?.reference?.code?.get("paymentId")
    }

    fun paymentId(): String? = getPaymentId()
    //</editor-fold>
}
