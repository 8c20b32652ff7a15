package o

/** The contest's answer for a paid transaction: whether it takes part. */
class ContestCheckResponse(val tidIxmetor: String?, val participating: Boolean)
