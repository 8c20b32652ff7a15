package o

/** The fee of the chosen instrument that the checkout adds to a transaction (from the product's [ProductFees]). */
class TransactionFee(val ixmetor: Double? = null, val aggio: Double? = null, val prodId: Int? = null) : Fee(ixmetor)
