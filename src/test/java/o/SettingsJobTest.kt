/*
 * Launches the app, opens settings from the drawer and walks through three of its entries,
 * checking navigation destinations, a toast, the URL last loaded by the WebView through
 * Robolectric's shadow, and the Intent recorded as sent out. The click helper taps a view in the
 * host activity and settles. It relies on the run field having been set first. Back presses, each
 * followed by a settle, return to settings before the next entry is tried.
 */
package o

import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openDrawer
import com.ixmetor.albelor.drawFrames
import com.ixmetor.albelor.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** From the app's start, the drawer's settings open the settings screen, a drawer screen (back offers to leave, the drawer opens): terms in the web view, the about screen's libraries, the review in the store. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    private fun click(id: Int) {
        // `run!!` throws if a test calls click before storing its AppRun in the field.
        run!!.host.findViewById<View>(id).tap()
        run!!.settle(5)
    }

    @Test
    fun drawerSettingsOpensTermsAboutAndReview() {
        val run = AppRun().launch().settle().also { run = it }
        run.openDrawer()
        click(R.id.menu_settings)
        run.drawFrames()
        assertEquals(R.id.settings_intro, run.navController.currentDestination?.id)
        assertTrue(run.texts().containsAll(listOf("Termini e condizioni", "Notifiche", "Valuta l'app")))
        // settings is one of the drawer's screens: back offers to leave the app, and the drawer's icon stays
        run.host.onBackPressed()
        // Robolectric records shown toasts; the first back press on a drawer screen shows this
        // warning instead of closing the app.
        assertEquals("Premi indietro nuovamente per uscire", ShadowToast.getTextOfLatestToast())
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, run.host.findViewById<DrawerLayout>(R.id.drawerLayout).getDrawerLockMode(GravityCompat.START))
        assertTrue(run.host.findViewById<View>(R.id.toolbar_hamburger_menu).isShown)

        click(R.id.setting_app_label_condition)
        assertEquals(R.id.secureWebViewFragment, run.navController.currentDestination?.id)
        val page = shadowOf(run.host.findViewById<WebView>(R.id.webview)).lastLoadedUrl
        // The backend's base URL has its trailing slash trimmed before the path is appended, so
        // the expected page never holds a double slash.
        assertEquals(run.backend!!.baseUrl().trimEnd('/') + "/web/wallet/app/termini-condizioni", page)

        // Back from the terms' web view returns to settings, where the about arrow is tapped.
        run.host.onBackPressed()
        run.settle(2)
        click(R.id.setting_app_label_what_arrow)
        assertEquals(R.id.aboutFragment, run.navController.currentDestination?.id)
        click(R.id.zxing)
        // The library entry loads its page into the same WebView id that the terms used.
        assertEquals("https://github.com/zxing/zxing", shadowOf(run.host.findViewById<WebView>(R.id.webview)).lastLoadedUrl)

        run.host.onBackPressed()
        run.settle(2)
        // Two back presses: the library page to about, then about to settings.
        run.host.onBackPressed()
        run.settle(2)
        click(R.id.setting_app_label_review)
        // The store review is not a navigation destination; the last Intent that the app sent out
        // is checked instead.
        val store = run.sentOut.last()
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.startsWith("https://play.google.com/store/apps/details"))
    }
}
