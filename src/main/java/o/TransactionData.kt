/*
 * Groups one transaction's data: TPP identity, consent and error info, payment product, single or
 * periodic payment details, PSU ID and redirect URIs.
 */
package o

/**
 * Only paymentTransactionData can be read from outside; the other fields are private and default
 * to null.
 */
data class TransactionData (
        private val cbiTransactionType  : String? = null,
        private val tppRegistrationNumber  : String? = null,
        private val tppName  : String? = null,
        private val consentData   : ConsentData?  = null,
        private val errorManagement  : ErrorInfo?  = null,
        private val paymentProduct  : String? = null,
        val paymentTransactionData : PaymentTransactionData? = null,
        private val periodicPaymentTransactionData : PeriodicPaymentTransactionData? = null,
        private val psuID   : String?  = null,
        private val tppNokRedirectURI  : String?  = null,
        private val tppRedirectURI  : String?  = null
)
