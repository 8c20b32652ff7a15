/*
 * Holds one account balance as Gson reads it from JSON, with thirteen nullable string fields, each
 * bound to its JSON key by SerializedName. Only accountingBalance and availableBalance can be read
 * or set from outside. The other eleven fields show up only in equals, hashCode and toString.
 * Amounts stay as strings, so nothing here parses or checks them.
 */
package o

import com.google.gson.annotations.SerializedName

class AccountBalance {
    @SerializedName("currency")
    private var currency: String? = null
    @SerializedName("accountingBalance")
    var accountingBalance: String? = null
    @SerializedName("clearedBalance")
    private var clearedBalance: String? = null
    @SerializedName("availableBalance")
    var availableBalance: String? = null
    @SerializedName("advisedCreditEntry")
    private var advisedCreditEntry: String? = null
    @SerializedName("advisedDebitEntry")
    private var advisedDebitEntry: String? = null
    @SerializedName("overdraft")
    private var overdraft: String? = null
    @SerializedName("paymentOverdraft")
    private var paymentOverdraft: String? = null
    @SerializedName("cashOverdraft")
    private var cashOverdraft: String? = null
    @SerializedName("sbfOverdraft")
    private var sbfOverdraft: String? = null
    @SerializedName("unavailableEntry")
    private var unavailableEntry: String? = null
    @SerializedName("unavailablePaymentEntry")
    private var unavailablePaymentEntry: String? = null
    @SerializedName("availability")
    private var availability: String? = null

    /**
     * Two balances are equal when all thirteen fields match by String equality, with two nulls
     * counting as a match. The same instance returns true at once, before any field is compared.
     */
    override fun equals(other: Any?): Boolean {
        return this === other ||
                other is AccountBalance &&
                this.currency == other.currency &&
                this.accountingBalance == other.accountingBalance &&
                this.clearedBalance == other.clearedBalance &&
                this.availableBalance == other.availableBalance &&
                this.advisedCreditEntry == other.advisedCreditEntry &&
                this.advisedDebitEntry == other.advisedDebitEntry &&
                this.overdraft == other.overdraft &&
                this.paymentOverdraft == other.paymentOverdraft &&
                this.cashOverdraft == other.cashOverdraft &&
                this.sbfOverdraft == other.sbfOverdraft &&
                this.unavailableEntry == other.unavailableEntry &&
                this.unavailablePaymentEntry == other.unavailablePaymentEntry &&
                this.availability == other.availability
    }

    /**
     * Folds the fields in declaration order, multiplying by 31 at each step and counting null as
     * 0, so equal balances hash alike. With all fields null the result is 0. With only currency
     * set it is currency.hashCode() times 31 to the twelfth power, wrapped by Int overflow.
     */
    override fun hashCode(): Int {
        var result = currency?.hashCode() ?: 0
        result = 31 * result + (accountingBalance?.hashCode() ?: 0)
        result = 31 * result + (clearedBalance?.hashCode() ?: 0)
        result = 31 * result + (availableBalance?.hashCode() ?: 0)
        result = 31 * result + (advisedCreditEntry?.hashCode() ?: 0)
        result = 31 * result + (advisedDebitEntry?.hashCode() ?: 0)
        result = 31 * result + (overdraft?.hashCode() ?: 0)
        result = 31 * result + (paymentOverdraft?.hashCode() ?: 0)
        result = 31 * result + (cashOverdraft?.hashCode() ?: 0)
        result = 31 * result + (sbfOverdraft?.hashCode() ?: 0)
        result = 31 * result + (unavailableEntry?.hashCode() ?: 0)
        result = 31 * result + (unavailablePaymentEntry?.hashCode() ?: 0)
        result = 31 * result + (availability?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field, private ones included, with a null shown as the text null. The label
     * NcpBalance is not the class name, so searches for log lines need that label.
     */
    override fun toString(): String {
        return "NcpBalance(" +
                "currency=$currency, " +
                "accountingBalance=$accountingBalance, " +
                "clearedBalance=$clearedBalance, " +
                "availableBalance=$availableBalance, " +
                "advisedCreditEntry=$advisedCreditEntry, " +
                "advisedDebitEntry=$advisedDebitEntry, " +
                "overdraft=$overdraft, " +
                "paymentOverdraft=$paymentOverdraft, " +
                "cashOverdraft=$cashOverdraft, " +
                "sbfOverdraft=$sbfOverdraft, " +
                "unavailableEntry=$unavailableEntry, " +
                "unavailablePaymentEntry=$unavailablePaymentEntry, " +
                "availability=$availability)"
    }


}
