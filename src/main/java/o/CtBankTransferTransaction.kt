/*
 * Holds one bank transfer as a mutable, serializable record with value-based equality, a matching
 * hash code and a field-by-field string form. equals, hashCode and toString all cover every field,
 * private ones included, so two records are equal only when all of their fields match. The
 * companion's diff callback builds on this: list rows count as the same item when their txId
 * matches, and count as unchanged only when equals holds, so any field change triggers a rebind. A
 * field added to the class has to be added to equals and hashCode together, or equal records could
 * hash differently.
 */
package o

import androidx.recyclerview.widget.DiffUtil
import java.io.Serializable

class CtBankTransferTransaction : Serializable {
    @JvmField var amount: Amount? = null
    private var antiFraudTransactionId: String? = null
    @JvmField var cancellationTxId: Long? = null
    @JvmField var creditor: CreditorInfo? = null
    @JvmField var creditorBankDescription: String? = null
    @JvmField var creditorBranchDescription: String? = null
    @JvmField var cro: String? = null
    @JvmField var day: String? = null
    private var debtorIban: String? = null
    @JvmField var description: String? = null
    @JvmField var error: ErrorDetails? = null
    private var hash: String? = null
    @JvmField var month: String? = null
    private var refId: String? = null
    @JvmField var requestedDate: String? = null
    /**
     * Not nullable and false by default, so a missing value looks the same as an explicit false.
     */
    @JvmField var sctInst: Boolean = false
    private var settlementDate: String? = null
    @JvmField var status: TransferStatus? = null
    /**
     * Used as item identity by the diff callback; two records that both have a null txId count as
     * the same item.
     */
    @JvmField var txId: String? = null
    @JvmField var valueDate: String? = null
    @JvmField var year: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CtBankTransferTransaction) {
            return false
        }
        // Kotlin's == compares nullable fields by value, and null equals only null; the check
        // stops at the first field that differs.
        return amount == other.amount && valueDate == other.valueDate && settlementDate == other.settlementDate &&
            description == other.description && txId == other.txId && status == other.status &&
            requestedDate == other.requestedDate && creditor == other.creditor && debtorIban == other.debtorIban &&
            cro == other.cro && sctInst == other.sctInst && hash == other.hash && refId == other.refId &&
            creditorBankDescription == other.creditorBankDescription &&
            creditorBranchDescription == other.creditorBranchDescription &&
            cancellationTxId == other.cancellationTxId && antiFraudTransactionId == other.antiFraudTransactionId &&
            error == other.error && day == other.day && month == other.month && year == other.year
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 at each step, with null
     * counting as 0. For example, if amount hashes to 2 and valueDate to 3, the running value is
     * 2*31+3 = 65 after two steps; Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = amount?.hashCode() ?: 0
        result = result * 31 + (valueDate?.hashCode() ?: 0)
        result = result * 31 + (settlementDate?.hashCode() ?: 0)
        result = result * 31 + (description?.hashCode() ?: 0)
        result = result * 31 + (txId?.hashCode() ?: 0)
        result = result * 31 + (status?.hashCode() ?: 0)
        result = result * 31 + (requestedDate?.hashCode() ?: 0)
        result = result * 31 + (creditor?.hashCode() ?: 0)
        result = result * 31 + (debtorIban?.hashCode() ?: 0)
        result = result * 31 + (cro?.hashCode() ?: 0)
        // A set flag contributes 1, as in generated data-class hash codes.
        result = result * 31 + if (sctInst) 1 else 0
        result = result * 31 + (hash?.hashCode() ?: 0)
        result = result * 31 + (refId?.hashCode() ?: 0)
        result = result * 31 + (creditorBankDescription?.hashCode() ?: 0)
        result = result * 31 + (creditorBranchDescription?.hashCode() ?: 0)
        result = result * 31 + (cancellationTxId?.hashCode() ?: 0)
        result = result * 31 + (antiFraudTransactionId?.hashCode() ?: 0)
        result = result * 31 + (error?.hashCode() ?: 0)
        result = result * 31 + (day?.hashCode() ?: 0)
        result = result * 31 + (month?.hashCode() ?: 0)
        result = result * 31 + (year?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints private fields such as debtorIban and hash as well, and prints null for unset ones.
     */
    override fun toString(): String {
        return "CtBankTransferTransaction(amount=" + amount + ", valueDate=" + valueDate + ", settlementDate=" + settlementDate + ", description=" + description + ", txId=" + txId + ", status=" + status + ", requestedDate=" + requestedDate + ", creditor=" + creditor + ", debtorIban=" + debtorIban + ", cro=" + cro + ", sctInst=" + sctInst + ", hash=" + hash + ", refId=" + refId + ", creditorBankDescription=" + creditorBankDescription + ", creditorBranchDescription=" + creditorBranchDescription + ", cancellationTxId=" + cancellationTxId + ", antiFraudTransactionId=" + antiFraudTransactionId + ", error=" + error + ", day=" + day + ", month=" + month + ", year=" + year + ")"
    }

    companion object {
        // Items are the same transaction when their txId matches; contents compare by equals.
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CtBankTransferTransaction>() {
            // DiffUtil calls areContentsTheSame only for pairs that pass this check.
            override fun areItemsTheSame(oldItem: CtBankTransferTransaction, newItem: CtBankTransferTransaction): Boolean {
                return oldItem.txId == newItem.txId
            }

            override fun areContentsTheSame(oldItem: CtBankTransferTransaction, newItem: CtBankTransferTransaction): Boolean {
                return oldItem == newItem
            }
        }

        /**
         * Returns the one shared callback, so every caller gets the same object.
         */
        fun getDiffCallback(): DiffUtil.ItemCallback<CtBankTransferTransaction> {
            return DIFF_CALLBACK
        }
    }
}
