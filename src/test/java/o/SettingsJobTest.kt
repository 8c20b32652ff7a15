package o

import android.content.Intent
import android.view.View
import android.webkit.WebView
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
import org.robolectric.Shadows.shadowOf

/** Job 59: from the app's start, the drawer's settings open the settings screen: terms in the web view, the about screen's libraries, the review in the store. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    private fun click(id: Int) {
        run!!.host.findViewById<View>(id).performClick()
        run!!.settle(5)
    }

    @Test
    fun drawerSettingsOpensTermsAboutAndReview() {
        val run = AppRun().launch().settle().also { run = it }
        click(R.id.menu_settings)
        assertEquals(R.id.settingsFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().containsAll(listOf("Termini e condizioni", "Notifiche", "Valuta l'app")))

        click(R.id.setting_app_label_condition)
        assertEquals(R.id.secureWebViewFragment, run.navController.currentDestination?.id)
        val page = shadowOf(run.host.findViewById<WebView>(R.id.webview)).lastLoadedUrl
        assertEquals(run.backend!!.baseUrl().trimEnd('/') + "/web/wallet/app/termini-condizioni", page)

        run.navController.popBackStack()
        run.settle(2)
        click(R.id.setting_app_label_what_arrow)
        assertEquals(R.id.aboutFragment, run.navController.currentDestination?.id)
        click(R.id.zxing)
        assertEquals("https://github.com/zxing/zxing", shadowOf(run.host.findViewById<WebView>(R.id.webview)).lastLoadedUrl)

        run.navController.popBackStack(R.id.settingsFragment, false)
        run.settle(2)
        run.host.findViewById<View>(R.id.setting_app_label_review).performClick()
        val store = shadowOf(run.host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.startsWith("https://play.google.com/store/apps/details"))
    }
}
