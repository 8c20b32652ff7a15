/*
 * Holds a timestamp, a result and an antiFraudTransactionId, all nullable, with value equality:
 * equals, hashCode and toString all use the three fields. The public no-argument constructor is
 * the only one callable from outside, and it sets all three to null.
 */
package o

class AftxResponse private constructor(private val timestamp: String?, @JvmField val result: Boolean?, @JvmField val antiFraudTransactionId: String?) {

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is AftxResponse) {
                if (timestamp == other.timestamp && result == other.result && antiFraudTransactionId == other.antiFraudTransactionId) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combines the fields with multiplier 31, counting null as 0, so an instance whose fields
        // are all null hashes to 0.
        return ((timestamp?.hashCode() ?: 0) * 31 + (result?.hashCode() ?: 0)) * 31 + (antiFraudTransactionId?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "AFTXResponse(timestamp=" + this.timestamp + ", result=" + this.result + ", antiFraudTransactionId=" + this.antiFraudTransactionId + ")"
    }

    constructor() : this(null as String?, null as Boolean?, null as String?)
}
