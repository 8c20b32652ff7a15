/*
 * Models one card transaction as a mutable, serializable set of nullable strings plus a nested
 * reason, and supplies the value semantics a RecyclerView diff needs. equals, hashCode and
 * toString cover the same fields, including the private ones and the two transient UI flags, so
 * changing any of them changes equality. DIFF_CALLBACK matches rows by txId, then compares whole
 * objects through equals, so a row is redrawn when any field differs, even detailOpened.
 */
package o

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import java.io.Serializable

class CardTransaction : Serializable {
    class TransactionReason : Serializable {
        var channel: String? = null
        var code: String? = null
        var operation: String? = null
        var procedure: String? = null

        override fun equals(other: Any?) = other is TransactionReason && channel == other.channel &&
                code == other.code && operation == other.operation && procedure == other.procedure

        /**
         * Goes through a list, whose hash counts a null element as 0, so two reasons with the same
         * nulls in the same places hash alike, matching equals above.
         */
        override fun hashCode() = listOf(channel, code, operation, procedure).hashCode()
    }

    var txId: String? = null
    var authorizationDate: String? = null
    var settlementDate: String? = null
    var type: String? = null
    var reasonCode: String? = null
    var authorizedAmount: String? = null
    private var settlementAmount: String? = null
    private var authorizedFee: String? = null
    private var settlementFee: String? = null
    var currency: String? = null
    private var mcc: String? = null
    var cardAcceptor: String? = null
    var operationType: String? = null
    var source: String? = null
    var reason: TransactionReason? = null
    var category: String? = null
    private var description: String? = null

    /**
     * Transient fields are skipped by Java serialization, so a deserialized copy holds null here
     * and false in detailOpened, yet both still take part in equals and hashCode.
     */
    @Transient
    var isClicked: Boolean? = null

    @Transient
    var detailOpened = false

    /**
     * description is private, so this is its only public reader; a null description comes back as
     * an empty string.
     */
    fun descriptionOrEmpty() = description.orEmpty()

    private object DiffCallback : DiffUtil.ItemCallback<CardTransaction>() {
        // Rows are matched by txId alone; two transactions whose txId are both null count as the
        // same row.
        override fun areItemsTheSame(oldItem: CardTransaction, newItem: CardTransaction) =
                oldItem.txId == newItem.txId

        // Content comparison relies on the overridden equals below, which checks every field
        // rather than identity.
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: CardTransaction, newItem: CardTransaction) =
                oldItem == newItem
    }

    @Suppress("ComplexMethod")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so this check admits only CardTransaction instances and keeps equals
        // symmetric.
        if (other !is CardTransaction)
            return false
        return txId == other.txId && authorizationDate == other.authorizationDate &&
                settlementDate == other.settlementDate && type == other.type &&
                reasonCode == other.reasonCode && authorizedAmount == other.authorizedAmount &&
                settlementAmount == other.settlementAmount && authorizedFee == other.authorizedFee &&
                settlementFee == other.settlementFee && currency == other.currency &&
                mcc == other.mcc && cardAcceptor == other.cardAcceptor &&
                operationType ==
                other.operationType && source == other.source && reason == other.reason &&
                category == other.category && description == other.description &&
                detailOpened == other.detailOpened && isClicked == other.isClicked
    }

    override fun hashCode(): Int {
        // Folds the same fields as equals in the same order with a multiplier of 31, each null
        // adding 0; with only txId set to a string of hash h, the result is h times 31 to the
        // eighteenth power, wrapping around in Int.
        var result = txId?.hashCode() ?: 0
        result = 31 * result + (authorizationDate?.hashCode() ?: 0)
        result = 31 * result + (settlementDate?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (reasonCode?.hashCode() ?: 0)
        result = 31 * result + (authorizedAmount?.hashCode() ?: 0)
        result = 31 * result + (settlementAmount?.hashCode() ?: 0)
        result = 31 * result + (authorizedFee?.hashCode() ?: 0)
        result = 31 * result + (settlementFee?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (mcc?.hashCode() ?: 0)
        result = 31 * result + (cardAcceptor?.hashCode() ?: 0)
        result = 31 * result + (operationType?.hashCode() ?: 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (reason?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (if (detailOpened) 1 else 0)
        result = 31 * result + (isClicked?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CardTransaction(txId=$txId, authorizationDate=$authorizationDate, " +
                "settlementDate=$settlementDate, type=$type, reasonCode=$reasonCode, " +
                "authorizedAmount=$authorizedAmount, settlementAmount=$settlementAmount, " +
                "authorizedFee=$authorizedFee, settlementFee=$settlementFee, currency=$currency, " +
                "mcc=$mcc, cardAcceptor=$cardAcceptor, operationType=$operationType, " +
                "source=$source, reason=$reason, category=$category, description=$description, " +
                "detailOpened=$detailOpened, isClicked=$isClicked)"
    }

    companion object {
        /**
         * Exposes the private callback object as a plain ItemCallback for list adapters.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<CardTransaction> = DiffCallback
    }
}
