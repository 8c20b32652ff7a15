package o

/** Refreshes the home fragment. */
class RefreshAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        // Delegates to the fragment's full refresh.
        fragment.refresh()
    }
}
