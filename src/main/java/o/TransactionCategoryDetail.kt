/*
 * Holds seven nullable category fields of an operation as a Serializable value object. Fields are
 * assigned only in the private constructor, which the public no-argument constructor calls with
 * all nulls. Equality, hashing and the string form all cover all seven fields, including the
 * private transactionDetailsCategory, so two instances differing only there are still unequal.
 */
package o

import java.io.Serializable

/**
 * Represents the category of a specific operation.
 */
class TransactionCategoryDetail : Serializable {

    /**
     * Delegates with seven nulls, so every property starts null.
     */
    constructor() : this(null, null, null, null, null, null, null)

    val operation: String?

    val code: String?

    val reasonCode: String?

    val channel: String?

    val procedure: String?

    val transactionCategory: String?

    private val transactionDetailsCategory: String?

    private constructor(
        operation: String?,
        code: String?,
        reasonCode: String?,
        channel: String?,
        procedure: String?,
        transactionCategory: String?,
        transactionDetailsCategory: String?,
    ) {
        this.operation = operation
        this.code = code
        this.reasonCode = reasonCode
        this.channel = channel
        this.procedure = procedure
        this.transactionCategory = transactionCategory
        this.transactionDetailsCategory = transactionDetailsCategory
    }

    /**
     * Two instances are equal only when every field matches, with null counting as equal to null.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is TransactionCategoryDetail -> (operation == other.operation && code == other.code && reasonCode == other.reasonCode && channel == other.channel && procedure == other.procedure && transactionCategory == other.transactionCategory && transactionDetailsCategory == other.transactionDetailsCategory)
            else -> false
        }
    }

    override fun hashCode(): Int {
        // hashCode on a null field gives 0, so an all-null instance hashes to 0.
        var result = operation.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + reasonCode.hashCode()
        result = 31 * result + channel.hashCode()
        result = 31 * result + procedure.hashCode()
        result = 31 * result + transactionCategory.hashCode()
        result = 31 * result + transactionDetailsCategory.hashCode()
        return result
    }

    override fun toString(): String {
        return "TransactionCategoryDetail(operation=$operation, code=$code, reasonCode=$reasonCode, channel=$channel, procedure=$procedure, transactionCategory=$transactionCategory, transactionDetailsCategory=$transactionDetailsCategory)"
    }
}
