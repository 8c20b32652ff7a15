package o

import android.view.View
import android.widget.ListView
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.navController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 23: the drawer's "Scopri la carta" presents the prepaid card with the backend's contents. */
@RunWith(RobolectricTestRunner::class)
class DiscoverCardJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    private fun AppRun.openDrawerEntry(label: Int) {
        host.findViewById<View>(R.id.toolbar_hamburger_menu).performClick()
        val menu = host.findViewById<ListView>(R.id.lvMenuItems)
        val entry = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItems.MenuItem).label == label }
        menu.adapter.getView(entry, null, menu).performClick()
        settle(5)
    }

    @Test
    fun drawerDiscoverCardShowsTheCard() {
        val run = AppRun().launch().settle().also { run = it }
        run.openDrawerEntry(R.string.menu_card_dscover)
        assertEquals(R.id.discoverCardFragment, run.navController.currentDestination?.id)
        val texts = run.texts()
        println(texts)
        assertTrue(texts.containsAll(listOf("La carta prepagata con IBAN", "Ricevi bonifici sul tuo IBAN", "Paga online e nei negozi", "[button] Richiedi la carta", "Termini e condizioni")))
    }
}
