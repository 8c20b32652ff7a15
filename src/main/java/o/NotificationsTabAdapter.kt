package o

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.NotificationsFragment
import it.albelor.notifications_section.R

/** The notifications screen's tabs: the inbox, titled with its unread count, and the news and promotions. */
class NotificationsAdapter(
    private val context: Context,
    fragmentManager: FragmentManager,
    /** The inbox's unread count (the pager's own count is its tabs). */
    @get:JvmName("unreadCount") @set:JvmName("unreadCount") var count: Int
) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment = if (position == 0) NotificationsFragment() else NewsPromotionsFragment()

    override fun getPageTitle(position: Int): CharSequence = if (position == 0) {
        if (count > 0) context.getString(R.string.notifications_tab_inbox_count, count) else context.getString(R.string.notifications_tab_inbox)
    } else {
        context.getString(R.string.notifications_tab_news)
    }

    /** The inbox tab's title follows [count]. */
    fun updateCount() = notifyDataSetChanged()
}
