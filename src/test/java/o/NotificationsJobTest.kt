/*
 * Drives the app under Robolectric from launch through one test. The test logs in, delivers a push
 * through the messaging service and checks that the drawer counts it as unread. It then opens the
 * notifications screen and checks the inbox and news pages and a news detail. Finally it taps the
 * inbox row, which opens the push's landing and lowers the unread count by one. The run field is
 * shared with the @After hook, and rows lays a list out at a fixed size before reading one text
 * view from each row.
 */
package o

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.tapInDrawer
import com.ixmetor.albelor.services.MessagingService
import com.ixmetor.albelor.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** From the app's start, the drawer's "Vedi tutte le notifiche" opens the inbox (the pushes received) and the backend's news and promotions, each with its detail. */
@RunWith(RobolectricTestRunner::class)
class NotificationsJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        // The ?. skips stopping when no run was ever assigned.
        run?.stop()
    }

    /**
     * A RecyclerView creates child rows only once it is measured and laid out, so both steps run
     * first at 1080 by 1920 pixels; only the rows that fit that area are read.
     */
    private fun rows(list: RecyclerView, id: Int): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // A row lacking a TextView with this id makes findViewById return null, and reading its
        // text then throws.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    @Test
    fun drawerNotificationsShowInboxAndNews() {
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1")
        // Builds the messaging service directly and hands it a data-only message, as a push would
        // arrive; its landing key is the destination the inbox row opens later in the test.
        Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("albelor@fcm.googleapis.com").setMessageId("m7")
                .addData("title", "Ricarica").addData("body", "Ricarica di 20 euro ricevuta")
                .addData("landing", "albelor://settings/intro").build()
        )
        run.settle(2)
        // the drawer counts the push among the notifications to read ("Vedi tutte le notifiche" with none)
        val label = run.host.findViewById<View>(R.id.menuHeader).findViewById<TextView>(R.id.menu_item_label)
        // Reads the leading number of the drawer label, so "3 notifiche" gives 3, while a label
        // starting with a word gives null from toIntOrNull and so 0.
        fun unread() = label.text.toString().substringBefore(' ').toIntOrNull() ?: 0
        // Captured before the push is opened, because opening it lowers the count that the final
        // assertion compares against.
        val toRead = unread()
        // Asks only for at least one unread item, so other unread notifications do not fail the
        // test.
        assertTrue(label.text.toString(), toRead >= 1)

        run.tapInDrawer(R.id.clNotifications)
        run.settle(5)
        assertEquals(R.id.notificationsTabFragment, run.navController.currentDestination?.id)
        // The first tab's title carries the inbox count, here the single push.
        assertEquals("Notifiche (1)", run.host.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.text)
        val inbox = run.host.findViewById<RecyclerView>(R.id.recyclerViewNotifications)
        assertEquals(listOf("Ricarica di 20 euro ricevuta"), rows(inbox, R.id.notification_description))

        // Switches page by setting the pager's item directly rather than tapping the tab.
        run.host.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        run.settle(2)
        val news = run.host.findViewById<RecyclerView>(R.id.recyclerViewNews)
        assertEquals(listOf("Nuova funzione: bonifici istantanei", "Ricariche senza commissioni"), rows(news, R.id.news_title))

        // a news opens its detail
        news.getChildAt(1).tap()
        run.settle(5)
        assertEquals(R.id.newsAndPromoDetailFragment, run.navController.currentDestination?.id)
        assertEquals("Ricarica il cellulare senza costi aggiuntivi.", run.host.findViewById<TextView>(R.id.tv_new_detail_description).text.toString())

        // back on the inbox, its row opens the push's landing
        run.host.onBackPressed()
        run.settle(2)
        // The inbox page is selected explicitly after going back instead of relying on which page
        // the pager restores.
        run.host.findViewById<ViewPager>(R.id.viewPager).currentItem = 0
        run.settle(2)
        // Looked up again after the navigation rather than reusing the earlier inbox reference.
        val list = run.host.findViewById<RecyclerView>(R.id.recyclerViewNotifications)
        assertEquals(listOf("Ricarica di 20 euro ricevuta"), rows(list, R.id.notification_description))
        val row = list.getChildAt(0)
        row.tap()
        run.settle(5)
        assertEquals(R.id.settings_intro, run.navController.currentDestination?.id)
        assertTrue(run.texts().contains("Termini e condizioni"))
        // the push is read: one less to read
        assertEquals(toRead - 1, unread())
    }
}
