package o

// BUILD SHIM, to delete when the real class lands: the launcher activity's back handling
// (BaseActivity) reads the registration screen's pager through RegistrationFragment.getViewPager();
// the first commit's o/RegistrationFragment.java still waits in pending/ (the registration area's
// service, pager, page callbacks and layouts are not written yet). It holds only what BaseActivity
// uses and does nothing of its own.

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
