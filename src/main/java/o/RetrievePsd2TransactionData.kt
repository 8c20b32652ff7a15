/*
 * Holds a PSD2 transaction lookup result. Only nextAction, psd2TxId and transactionData are
 * public; timestamp, msisdn, nextOtpIn, nextPushIn and authCode stay private.
 */
package o

data class RetrievePsd2TransactionData (
        private val timestamp: String? = null,
        val nextAction: String? = null,
        val psd2TxId: String? = null,
        private val msisdn : String? = null,
        private val nextOtpIn: Long? = null,
        private val nextPushIn: Long? = null,
        private val authCode : String? = null,
        val transactionData : TransactionData? = null
)
