package app

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.base.BaseActivity
import com.ixmetor.albelor.certifyDevice
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.tap
import com.ixmetor.albelor.tapInDrawer
import o.UserSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the app's start, the drawer's login button opens the login screen; a seeded user logs in, a wrong password is refused. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /** Starts the app, opens the login from the drawer and sends [user] / [password]. */
    private fun logIn(user: String, password: String, certified: Boolean = false): BaseActivity {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        val host = run.screen as BaseActivity
        if (certified) run.certifyDevice(user, password)
        run.tapInDrawer(R.id.menu_login_button)
        run.settle(5)
        assertEquals(R.id.profile_login, run.navController.currentDestination?.id)
        host.findViewById<EditText>(R.id.login_username).setText(user)
        host.findViewById<EditText>(R.id.login_password).setText(password)
        host.findViewById<View>(R.id.login_button).tap()
        run.settle()
        return host
    }

    @Test
    fun seededUserLogsInAndGoesHome() {
        val host = logIn("mario.rossi@example.com", "Password1", certified = true)
        assertEquals("mario.rossi@example.com", UserSession.instance.user?.email)
        // home shows in the same activity, not in a new start of the app
        assertSame(host, run!!.screen)
        assertFalse(host.isFinishing)
        assertEquals(R.id.homeFragment, run!!.navController.currentDestination?.id)
        // the drawer greets the user
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.menu_header_container_ext_logged).visibility)
        assertEquals("Mario", host.findViewById<TextView>(R.id.menu_profile_hello_text).text.toString())
    }

    @Test
    fun wrongPasswordIsRefusedOnTheLoginScreen() {
        val host = logIn("mario.rossi@example.com", "Wrong1")
        assertNull(UserSession.instance.user)
        assertEquals(R.id.profile_login, run!!.navController.currentDestination?.id)
        assertEquals("Campo non valido", host.findViewById<TextInputLayout>(R.id.login_password_hint).helperText?.toString())
    }

    /** A login asked for by the inbox and closed with X leaves nothing parked: the drawer's next login goes home. */
    @Test
    fun aClosedLoginForgetsTheScreenThatAskedForIt() {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.certifyDevice("mario.rossi@example.com", "Password1")
        run.tapInDrawer(R.id.clNotifications)
        assertEquals(R.id.profile_login, run.navController.currentDestination?.id)
        run.screen.findViewById<View>(R.id.toolbar_close).tap()
        run.settle()
        assertEquals(R.id.homeFragment, run.navController.currentDestination?.id)
        run.tapInDrawer(R.id.menu_login_button)
        run.screen.findViewById<EditText>(R.id.login_username).setText("mario.rossi@example.com")
        run.screen.findViewById<EditText>(R.id.login_password).setText("Password1")
        run.screen.findViewById<View>(R.id.login_button).tap()
        run.settle()
        assertEquals(R.id.homeFragment, run.navController.currentDestination?.id)
        assertEquals("Mario", run.screen.findViewById<TextView>(R.id.menu_profile_hello_text).text.toString())
    }
}
