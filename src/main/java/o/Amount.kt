package o

import java.io.Serializable

/** A transfer's amounts as the backend gives them (text): value, fees, penalty and their total. */
class Amount : Serializable {
    @JvmField var value: String? = null
    @JvmField var currency: String? = null
    @JvmField var feesValue: String? = null
    @JvmField var penaltyValue: String? = null
    @JvmField var totalValue: String? = null
}
