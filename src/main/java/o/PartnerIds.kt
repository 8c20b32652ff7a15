package o

/** The id that a transaction carries when it has no product or service. */
object PartnerIds {
    @JvmStatic
    fun defaultId() = "0"
}
