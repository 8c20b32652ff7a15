package o

/**
 * A rule of the movements' category files: a reason (code, operation, channel, procedure) or a
 * reason code, and the category it gives, read as [TransactionCategoryDetail].
 */
typealias CategoryRule = TransactionCategoryDetail
