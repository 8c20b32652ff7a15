/*
 * Holds the details of a recurring payment: creditor and debtor accounts, the amount, the schedule
 * (start and end dates, frequency, day and execution rule) and remittance information.
 */
package o

/**
 * Every property is private and defaults to null, so callers pass only the fields they have.
 * Outside code cannot read the values, but the generated equals, hashCode and toString use all of
 * them.
 */
data class PeriodicPaymentTransactionData (
        private val creditorAccount             : Account? = null,
        private val creditorAddress             : CreditorAddress? = null,
        private val creditorAgent               : String? = null,
        private val creditorName                : String? = null,
        private val dayOfExecution              : Long? = null,
        private val debtorAccount               : Account? = null,
        private val endDate                     : String? = null,
        private val executionRule               : String? = null,
        private val frequency                   : String? = null,
        private val instructedAmount            : Amount?  = null,
        private val purposeCode                 : String?  = null,
        private val remittanceInformationStructured     : RemittanceInformation?  = null,
        private val remittanceInformationUnstructured   : String?  = null,
        private val requestedExecutionDate      : String?  = null,
        private val requestedExecutionTime      : String?  = null,
        private val startDate                   : String?  = null,
        private val ultimateCreditor            : String?  = null,
        private val ultimateDebtor              : String?  = null
)
