package com.ixmetor.albelor

import androidx.navigation.fragment.NavHostFragment
import app.UserData
import app.UserType
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixmetor.albelor.base.BaseActivity
import it.albelor.helpers.utils.SystemDateManager
import o.ApiConstants
import o.NavigationListener
import o.Navigator
import o.RequestSender
import o.ResponseParser
import o.Screen
import o.TokenKind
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

    private fun logIn(type: UserType) {
        UserSession.instance.user = UserData().apply { userType = type }
    }

    /** A user token refused, then its refresh token refused by the backend (400 invalid_grant): "session expired", the session ends. */
    @Test
    fun refusedRefreshEndsTheSession() {
        val run = AppRun().launch().settle().also { run = it }
        logIn(UserType.FULL)
        TokenStore.store(TokenKind.GET_USER_TOKEN, JsonParser.parseString("{\"access_token\":\"stale\",\"refresh_token\":\"bad\"}"))
        var answered = false
        RequestSender().read(ApiConstants.BEARER_USER_TOKEN, "/vertical/acme/sm/user/notification/config/1.0.0",
            ResponseParser(JsonObject::class.java, { answered = true }, { answered = true }))
        run.settle(10)
        assertTrue(run.describe().toString(), run.describe().contains("Sessione scaduta"))
        assertNull(UserSession.instance.user)
        // the error went to the host, not to the caller
        assertTrue(!answered)
    }

    /** A session screen: without a session the login is asked for and the screen kept; a light user can't open a full-user screen; a full user opens it. */
    @Test
    fun sessionScreensNeedALoginAndAFullUser() {
        val run = AppRun().launch().settle().also { run = it }
        val host = run.screen as BaseActivity
        val asked = ArrayList<Boolean>()
        val listener = object : NavigationListener(host) {
            override fun onNavigate(needsLogin: Boolean, needsOtpValidation: Boolean, needsSmsOtpValidation: Boolean) {
                asked.add(needsLogin)
            }
        }
        val navigator = Navigator.getInstance(host)
        fun destination() = (host.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController.currentDestination?.id

        navigator.navigate(Screen.RATING, listener)
        run.settle(3)
        assertEquals(listOf(true), asked)
        assertEquals(Screen.RATING.route, navigator.pendingPath)
        assertEquals(R.id.homeFragment, destination())

        logIn(UserType.LIGHT)
        navigator.navigate(Screen.PAYMENT_SECTION_PAGO_PA, listener)
        assertEquals(listOf(true, false), asked)
        assertEquals(Screen.PAYMENT_SECTION_PAGO_PA.route, navigator.pendingPath)

        logIn(UserType.FULL)
        navigator.navigate(Screen.RATING, listener)
        run.settle(3)
        assertEquals(2, asked.size)
        assertEquals(R.id.ratingDialogFragment, destination())
    }

    /** A user logged in from the drawer, then idle for six minutes: the next screen marks the session expired, the one after asks for the login again and keeps that screen. */
    @Test
    fun anIdleSessionAsksForTheLoginAgain() {
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1")
        val navigator = Navigator.getInstance(run.host)
        SystemDateManager.getInstance().serverSavedTimestamp = System.currentTimeMillis() - 6 * 60_000L
        navigator.navigate(Screen.RATING)
        run.settle(3)
        assertEquals(R.id.ratingDialogFragment, run.navController.currentDestination?.id)
        navigator.navigate(Screen.PERSONAL_ACCESS_DATA)
        run.settle(3)
        assertEquals(R.id.profile_login, run.navController.currentDestination?.id)
        assertEquals(Screen.PERSONAL_ACCESS_DATA.route, navigator.pendingPath)
    }
}
