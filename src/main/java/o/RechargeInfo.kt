package o

/** A phone top-up as the receipt offers to repeat it: the operator's product, the number and the operator code. */
class RechargeInfo(var productId: String?, var phoneNumber: String, var productCode: String)
