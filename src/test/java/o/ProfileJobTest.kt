package o

import android.view.View
import android.widget.EditText
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openProfile
import com.ixmetor.albelor.openDrawer
import com.ixmetor.albelor.tap
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The drawer's user header opens the profile; its rows open the profile's screens; logout ends the session at the backend. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /** The backend's HTTP status for the user's data asked with [token]. */
    private fun status(run: AppRun, token: String?) = HttpClient.newHttpClient().send(
        HttpRequest.newBuilder(URI.create(run.backend!!.baseUrl() + "vertical/acme/sm/user/notification/config/1.0.0"))
            .header("Authorization", "Bearer $token").build(), HttpResponse.BodyHandlers.ofString()
    ).statusCode()

    @Test
    fun drawerOpensTheProfileAndLogoutEndsTheSession() {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1").openProfile()
        assertEquals(R.id.profileFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().containsAll(listOf("Mario", "Rossi", "Dati di accesso", "Versione 4.7.5")))

        run.host.findViewById<View>(R.id.clAccessData).tap()
        run.settle(5)
        assertEquals(R.id.accessDataFragment, run.navController.currentDestination?.id)
        // back from there is the profile again, in the same screen
        val host = run.host
        host.onBackPressed()
        run.settle(5)
        assertTrue(run.screen === host && !host.isFinishing)
        assertEquals(R.id.profileFragment, run.navController.currentDestination?.id)

        val token = TokenStore.getToken(ApiConstants.BEARER_USER_TOKEN)
        assertEquals(200, status(run, token))
        run.host.findViewById<View>(R.id.profile_logout).tap()
        run.settle(5)
        assertEquals(401, status(run, token))
        assertEquals(null, UserSession.instance.user)
        assertEquals(R.id.profile_login, run.navController.currentDestination?.id)
        // a new login from there goes home in the same screen, logged in
        run.host.findViewById<EditText>(R.id.login_username).setText("mario.rossi@example.com")
        run.host.findViewById<EditText>(R.id.login_password).setText("Password1")
        run.host.findViewById<View>(R.id.login_button).tap()
        run.settle()
        assertTrue(run.screen === host && !host.isFinishing)
        assertEquals(R.id.homeFragment, run.navController.currentDestination?.id)
        assertEquals("Mario", run.host.findViewById<android.widget.TextView>(R.id.menu_profile_hello_text).text.toString())
    }

    /** The personal data's load that fails (the backend is down) ends in the error dialog of the profile, once back on it. */
    @Test
    fun aFailedPersonalDataLoadShowsItsErrorOnTheProfile() {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1").openProfile()
        run.backend!!.stop()
        run.host.findViewById<View>(R.id.clPersonalData).tap()
        run.settle(5)
        run.host.onBackPressed()
        run.settle(5)
        assertEquals(R.id.profileFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().takeLastWhile { it != "dialog:" }.contains("Ops, si è verificato un errore"))
    }

    /** A light user's personal data show the birth country coded "IT" as "Italia". */
    @Test
    fun aLightUsersPersonalDataShowItalia() {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("laura.verdi@example.com", "Laura2024").openProfile()
        val row = run.host.findViewById<View>(R.id.clPersonalData)
        assertTrue(row.isShown && row.isEnabled)
        row.tap()
        run.settle(5)
        assertEquals("Italia", run.host.findViewById<EditText>(R.id.profile_data_birth_nation_text).text.toString())
    }

    /** [user] logs in, leaves from the profile's "Esci" and closes the login that follows: home, and the drawer's entries, as a guest has them. */
    private fun logOutAndClose(user: String, password: String): List<String> {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.logIn(user, password).openProfile()
        for (id in listOf(R.id.profile_logout, R.id.toolbar_close)) run.host.findViewById<View>(id).tap().also { run.settle(5) }
        assertEquals(R.id.homeFragment, run.navController.currentDestination?.id)
        val menu = run.openDrawer().host.findViewById<android.widget.ListView>(R.id.lvMenuItems)
        return (0 until menu.adapter.count).map { run.host.getString((menu.adapter.getItem(it) as MenuItems.MenuItem).label) }
    }

    /** After "Esci" the login's X leads home, not to the profile of the user who left, whose card movements the drawer no longer offers. */
    @Test
    fun afterLogoutTheClosedLoginLeadsHomeAsAGuest() {
        assertEquals(listOf("Home", "Scopri la carta", "Servizi di pagamento", "Archivio pagamenti", "Punti vendita"),
            logOutAndClose("mario.rossi@example.com", "Password1"))
    }
}
