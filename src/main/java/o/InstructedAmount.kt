/*
 * Holds an optional amount and currency string, compared, hashed and printed by both values,
 * though only amount is readable from outside.
 */
package o

class InstructedAmount(val amount: String? = null, private val currency: String? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InstructedAmount) return false

        if (amount != other.amount) return false
        if (currency != other.currency) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0, so two instances with both fields null are equal and share a
        // hash.
        var result = amount?.hashCode() ?: 0
        result = 31 * result + (currency?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InstructedAmount(amount=$amount, currency=$currency)"
    }
}
