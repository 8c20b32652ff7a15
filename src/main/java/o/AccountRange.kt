/*
 * Holds an account code and three start/end integer pairs (amount, partner, payment) as a
 * serializable value whose equality and hash both cover all seven fields.
 */
package o

import java.io.Serializable

class AccountRange(
    @JvmField var accountCode: String,
    var startAmountID: Int,
    var endAmountID: Int,
    var startPartnerID: Int,
    var endPartnerID: Int,
    var startPaymentID: Int,
    var endPaymentID: Int
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A subclass instance is never equal to an AccountRange, because the runtime classes must
        // match exactly.
        if (other == null || javaClass != other.javaClass) return false
        val that = other as AccountRange
        return endAmountID == that.endAmountID &&
                startAmountID == that.startAmountID &&
                endPartnerID == that.endPartnerID &&
                startPartnerID == that.startPartnerID &&
                endPaymentID == that.endPaymentID &&
                startPaymentID == that.startPaymentID &&

                accountCode == that.accountCode
    }

    /**
     * All fields are var, so changing one after insertion into a hash set or map key changes this
     * hash.
     */
    override fun hashCode(): Int {
        return java.util.Objects.hash(
            accountCode, endAmountID, startAmountID,
            endPartnerID, startPartnerID, endPaymentID, startPaymentID
        )
    }
}
