package o

/** The kind of top-up a recharge task runs. */
enum class RechargeFeature { RECHARGE }
