package o

/** A screen that offers one list to choose from, under its title. */
abstract class SelectionListFragment : SectionList() {
    abstract fun getTitle(): String

    open fun isSearchVisible() = false

    /** Whether the title stands over the list. */
    open fun showsHeader() = false

    override fun showsToolbarSearch() = isSearchVisible()

    /** Shows the screen's title over its list. */
    fun setupList() {
        if (showsHeader()) activity?.title = getTitle()
    }
}
