package o

/**
 * A rule of the movements' category files: a reason (code, operation, channel, procedure) or a
 * reason code, and the category it gives.
 */
class CategoryRule(
    val code: String? = null,
    val operation: String? = null,
    val channel: String? = null,
    val procedure: String? = null,
    val reasonCode: String? = null,
    val transactionCategory: String? = null
)
