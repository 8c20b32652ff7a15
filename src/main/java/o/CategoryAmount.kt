package o

/** A category's spending in one month ([month]: yyyy-MM), as the statistics details list them. */
data class CategoryAmount(val month: String, val amount: Float)
