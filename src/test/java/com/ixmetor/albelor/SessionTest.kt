package com.ixmetor.albelor

import android.view.View
import android.widget.EditText
import android.widget.TextView
import it.albelor.helpers.utils.SystemDateManager
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import o.ApiConstants
import o.Navigator
import o.Screen
import o.TokenStore
import o.UserSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The session rules of the running app: a refused token refresh, screens that need a session or a full user. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
        UserSession.clearSession()
    }

    /** The backend ends the user's session, their token and its refresh token (a refresh is refused, 400 invalid_grant): the next screen says "session expired", the session ends. */
    @Test
    fun refusedRefreshEndsTheSession() {
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1")
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(run.backend!!.baseUrl() + "platform/enabler/iam/token/revoke/1.0.0"))
            .header("Authorization", "Bearer " + TokenStore.getToken(ApiConstants.BEARER_USER_TOKEN)).POST(HttpRequest.BodyPublishers.noBody()).build(),
            HttpResponse.BodyHandlers.ofString())
        run.openProfile()
        run.host.findViewById<View>(R.id.clPersonalData).tap()
        run.settle(10)
        assertTrue(run.describe().toString(), run.describe().contains("Sessione scaduta"))
        assertNull(UserSession.instance.user)
    }

    /** A session screen: a guest's pagoPA in the payment services asks for the login first, keeping the screen, which the login then opens. */
    @Test
    fun aSessionScreenAsksTheGuestToLogInThenOpens() {
        val run = AppRun().launch().settle().also { run = it }
        rowsOf(run.openFromDrawer(R.string.menu_services).findViewById(R.id.recycler_fragment_list), 1920)
            .first { it.findViewById<TextView>(R.id.item_recharge_tv_title).text.toString() == "pagoPA" }.tap()
        run.settle(5)
        assertEquals(R.id.profile_login, run.navController.currentDestination?.id)
        run.certifyDevice("mario.rossi@example.com", "Password1")
        run.host.findViewById<EditText>(R.id.login_username).setText("mario.rossi@example.com")
        run.host.findViewById<EditText>(R.id.login_password).setText("Password1")
        run.host.findViewById<View>(R.id.login_button).tap()
        run.settle()
        assertEquals(run.texts().toString(), R.id.pagoPaShotAndPayFragment, run.navController.currentDestination?.id)
    }

    /** A user logged in from the drawer, then idle for six minutes: the next screen marks the session expired, the one after asks for the login again and keeps that screen. */
    @Test
    fun anIdleSessionAsksForTheLoginAgain() {
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1")
        SystemDateManager.getInstance().serverSavedTimestamp = System.currentTimeMillis() - 6 * 60_000L
        run.openProfile()
        assertEquals(R.id.profileFragment, run.navController.currentDestination?.id)
        run.host.findViewById<View>(R.id.clPersonalData).tap()
        run.settle(5)
        assertEquals(R.id.profile_login, run.navController.currentDestination?.id)
        assertEquals(Screen.PROFILE_DATA.route, Navigator.getInstance(run.host).pendingPath)
    }
}
