package o

/** The last phone top-up of this run of the app. */
object LastRechargeStore {
    var last: RechargeInfo? = null

    @JvmStatic
    fun get(): RechargeInfo? = last
}
