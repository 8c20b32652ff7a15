package o

import java.io.Serializable

/** A transfer's amounts as the backend gives them (text): value, fees, penalty and their total. */
class Amount : Serializable {
    @JvmField var value: String? = null
    @JvmField var currency: String? = null
    @JvmField var feesValue: String? = null
    @JvmField var penaltyValue: String? = null
    @JvmField var totalValue: String? = null

    override fun equals(other: Any?) = other is Amount && value == other.value && currency == other.currency &&
            feesValue == other.feesValue && penaltyValue == other.penaltyValue && totalValue == other.totalValue

    override fun hashCode() = listOf(value, currency, feesValue, penaltyValue, totalValue).hashCode()
}
