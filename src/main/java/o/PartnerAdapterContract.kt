package o

/** What a partner list's scroll listener tells its adapter: the scroll has stopped. */
interface PartnerAdapterContract {
    fun onScrollIdle()
}
