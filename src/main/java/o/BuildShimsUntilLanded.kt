package o

// BUILD SHIM, to delete when the real classes land (see README-start.md): the launcher activity
// (BaseActivity) and the router (AppNavigator) need four classes of other areas that are still in
// pending/ (o/RegistrationFragment.java, o/PartnerRegistry.kt) or not written yet (Partner,
// BankTransfer). Each holds only what those two callers use and does nothing of its own.

/** RegistrationFragment's pager, as BaseActivity's back handling reads it (first page: 0). */
object RegistrationFragment {
    class Pager {
        @JvmField
        var currentItem = 0

        fun setCurrentItem(item: Int) {
            currentItem = item
        }
    }

    private val pager = Pager()

    @JvmStatic
    fun getViewPager(): Pager = pager
}
