package o

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import com.google.android.material.tabs.TabLayout

/**
 * The notifications screen's controller: its tabs (inbox and news), their style, and the inbox
 * listener that keeps the inbox tab's count.
 */
class NotificationsController(val context: Context) {
    var adapter: NotificationsAdapter? = null
    var inboxListener: InboxListener? = null

    /** Stops following the inbox. */
    fun release() {
        inboxListener?.let { InboxSingleton.getInstance().listeners.remove(it) }
        inboxListener = null
    }

    /** A selected tab (1) is bold, the others (0) regular. */
    fun setTabStyle(tabLayout: TabLayout, tab: TabLayout.Tab, selected: Int) {
        val title = TextView(tabLayout.context)
        title.text = tab.text
        title.setTypeface(null, if (selected == 1) Typeface.BOLD else Typeface.NORMAL)
        tab.customView = title
    }
}

/** The notifications screen's name for the app's inbox. */
typealias InboxSingleton = IxmetorInbox

/** The number of unread messages. */
val IxmetorInbox.count: Int get() = unread

fun IxmetorInbox.setListener(listener: InboxInterface) {
    listeners.add(listener)
}

fun IxmetorInbox.Companion.getInstance(): IxmetorInbox = instance ?: IxmetorInbox().also { instance = it }

/** Shows the inbox's unread count in the inbox tab's title. */
class InboxListener(private val controller: NotificationsController, private val tabLayout: TabLayout) : InboxInterface {
    override fun menuInit() {
        controller.adapter?.let {
            it.count = InboxSingleton.getInstance().count
            it.updateCount()
            tabLayout.getTabAt(0)?.let { tab -> tab.text = it.getPageTitle(0) }
        }
    }
}

/** Styles the selected tab, and the one left. */
class TabSelectedListener(private val controller: NotificationsController, private val tabLayout: TabLayout) :
    TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) = controller.setTabStyle(tabLayout, tab, 1)

    override fun onTabUnselected(tab: TabLayout.Tab) = controller.setTabStyle(tabLayout, tab, 0)

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
