package com.ixmetor.albelor

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.ixmetor.albelor.services.MessagingService
import org.robolectric.Robolectric
import android.widget.ListView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.NavHostFragment
import app.StartupActivity
import com.ixmetor.albelor.base.BaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files

/** The start of the app, from its manifest, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
        o.UserSession.clearSession()
    }

    private fun destination(activity: BaseActivity): Int? =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .navController.currentDestination?.id

    /** The start calls token, startup, config, partners and contents, then shows home. */
    @Test
    fun startReachesHome() {
        val run = AppRun().launch().settle().also { run = it }
        val host = run.screen as BaseActivity
        assertEquals(R.id.homeFragment, destination(host))
        // the app token, the downloaded configuration and the home banner came from the backend
        assertTrue(o.TokenStore.getToken(o.ApiConstants.BEARER_APPLICATION_TOKEN) != null)
        assertTrue(o.AppConfigStore.config != null)
        assertTrue(run.describe().contains("Paga le bollette"))
    }

    /** No server: the start stops at the splash with its error dialog, and does not reach home. */
    @Test
    fun startWithoutServerShowsTheError() {
        val run = AppRun(withBackend = false).launch().settle(12).also { run = it }
        assertEquals(R.id.splashFragment, destination(run.screen as BaseActivity))
        assertTrue(run.dialog != null)
    }

    /** The backend's seed with its start-up settings [startup] in place of the minimum version. */
    private fun seedWith(startup: String) = Files.createTempFile("seed", ".json").also {
        it.toFile().writeText(File("stubs/backend/seed.json").readText().replace("\"minVersion\":\"4.0.0\"", startup))
    }

    /** An app older than the backend's minimum version gets the mandatory update screen. */
    @Test
    fun oldVersionGetsTheUpdateScreen() {
        val run = AppRun(seedWith("\"minVersion\":\"9.0.0\"")).launch().settle().also { run = it }
        val screen = run.screen as StartupActivity
        assertTrue(run.describe().contains("Aggiorna l'app"))
        assertEquals(View.GONE, screen.thirdButton.visibility)
        screen.firstButton.tap()
        val store = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.startsWith("https://play.google.com/store/apps/details"))
    }

    /** A backend under maintenance shows its screen, whose one action is the retry. */
    @Test
    fun maintenanceShowsItsScreen() {
        val run = AppRun(seedWith("\"minVersion\":\"4.0.0\",\"status\":\"MAINTENANCE_ONGOING\"")).launch().settle().also { run = it }
        val screen = run.screen as StartupActivity
        val texts = run.describe()
        assertTrue(texts.toString(), texts.containsAll(listOf("Manutenzione in corso", "Stiamo migliorando il servizio: riprova tra qualche minuto.", "[button] Riprova")))
        assertFalse(screen.firstButton.isShown || screen.secondButton.isShown)
    }

    /** A maintenance to come shows its day and hours, as the first commit's parser formats them, and lets the user go on. */
    @Test
    fun scheduledMaintenanceShowsItsWindow() {
        val run = AppRun(seedWith("\"minVersion\":\"4.0.0\",\"status\":\"MAINTENANCE_SCHEDULED\"")).launch().settle().also { run = it }
        val screen = run.screen as StartupActivity
        val texts = run.describe()
        assertTrue(texts.toString(), texts.contains("Manutenzione programmata") && texts.any { it.matches(Regex("Il \\d\\d/\\d\\d/\\d{4} dalle \\d\\d:\\d\\d alle \\d\\d:\\d\\d il servizio sarà sospeso per manutenzione.")) })
        assertTrue(screen.firstButton.isShown && screen.firstButton.text == "Continua")
    }

    /** A device alert whose seed holds no text ("extra") isn't sent as the text "null": the start goes on home. */
    @Test
    fun aDeviceAlertWithoutItsTextIsNotShown() {
        val run = AppRun(seedWith("\"minVersion\":\"4.0.0\",\"status\":\"DEVICE_NOT_SUPPORTED_ALERT\"")).launch().settle().also { run = it }
        assertFalse(run.describe().toString(), run.describe().any { it.contains("null") })
        assertEquals(R.id.homeFragment, destination(run.screen as BaseActivity))
    }

    /** On home the drawer opens from the toolbar and lists the guest menu. */
    @Test
    fun homeDrawerMenu() {
        val run = AppRun().launch().settle().also { run = it }
        val host = run.screen as BaseActivity
        val drawer = host.findViewById<DrawerLayout>(R.id.drawerLayout)
        val states = ArrayList<Int>()
        drawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerStateChanged(newState: Int) {
                states.add(newState)
            }
        })
        // the toolbar's menu icon sets the drawer sliding in (Robolectric draws no frames to finish it)
        host.findViewById<View>(R.id.toolbar_hamburger_menu).tap()
        assertTrue(states.contains(DrawerLayout.STATE_SETTLING))
        val menu = host.findViewById<ListView>(R.id.lvMenuItems)
        val labels = (0 until menu.adapter.count).map { host.getString((menu.adapter.getItem(it) as o.MenuItems.MenuItem).label) }
        assertEquals(listOf("Home", "Scopri la carta", "Servizi di pagamento", "Archivio pagamenti", "Punti vendita"), labels)
        // "Scopri la carta" shows the card's image, which the backend serves
        val card = run.openFromDrawer(R.string.menu_card_dscover).findViewById<ImageView>(R.id.mooney_card_iv)
        assertTrue(card.isShown && card.drawable != null)
    }

    /** The home banner's "Scopri" opens the payment services that its link names. */
    @Test
    fun homeBannerOpensItsLink() {
        val run = AppRun().launch().settle().also { run = it }
        val cta = run.host.findViewById<Button>(R.id.home_banner_cta)
        assertTrue(cta.isShown && cta.isEnabled && cta.text == "Scopri")
        cta.tap()
        run.settle(5)
        assertEquals(R.id.partnersListFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().toString(), run.texts().contains("Luce e Gas Italia"))
    }

    /** The drawer counts a push as it arrives, and the app opened again in the same process shows the kept session's user. */
    @Test
    fun drawerFollowsPushesAndTheKeptSession() {
        val run = loggedIn().also { run = it }
        Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("albelor@fcm.googleapis.com").setMessageId("m9").addData("body", "Ricarica ricevuta").build()
        )
        run.settle(2).openDrawer()
        val counter = run.host.findViewById<TextView>(R.id.tvNotification_quantity)
        assertTrue(counter.isShown && counter.text == "1")
        // Android closes the app's screen and keeps its process; the user opens the app again
        run.host.finish()
        run.launch().settle().openDrawer()
        assertTrue(run.host.findViewById<View>(R.id.menu_header_container_ext_logged).isShown)
        assertEquals("Mario", run.host.findViewById<TextView>(R.id.menu_profile_hello_text).text.toString())
    }
}
