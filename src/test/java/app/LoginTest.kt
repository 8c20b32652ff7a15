package app

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonParser
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.base.BaseActivity
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import o.DeviceInfo
import o.UserSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 8: from the app's start, the drawer's login button opens the login screen; a seeded user logs in, a wrong password is refused. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    private fun navController(host: BaseActivity) =
        (host.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

    /** Starts the app, opens the login from the drawer and sends [user] / [password]. */
    private fun logIn(user: String, password: String, certified: Boolean = false): BaseActivity {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        val host = run.screen as BaseActivity
        if (certified) certifyThisDevice(run)
        host.findViewById<View>(R.id.menu_login_button).performClick()
        run.settle(5)
        assertEquals(R.id.profile_login, navController(host).currentDestination?.id)
        host.findViewById<EditText>(R.id.login_username).setText(user)
        host.findViewById<EditText>(R.id.login_password).setText(password)
        host.findViewById<View>(R.id.login_button).performClick()
        run.settle()
        return host
    }

    /** This device was certified for the user before (the backend asks a new device for an SMS code first). */
    private fun certifyThisDevice(run: AppRun) {
        fun post(path: String, body: String, type: String) = HttpClient.newHttpClient().send(
            HttpRequest.newBuilder(URI.create(run.backend!!.baseUrl() + path)).header("Content-Type", type)
                .header("x-device-id", DeviceInfo.deviceId()).POST(HttpRequest.BodyPublishers.ofString(body)).build(),
            HttpResponse.BodyHandlers.ofString()
        ).body()
        val answer = post("platform/enabler/iam/token/1.0.0", "grant_type=password&username=mario.rossi@example.com&password=Password1", "application/x-www-form-urlencoded")
        val token = JsonParser.parseString(answer).asJsonObject.getAsJsonObject("error").get("token").asString
        val otp = run.backend!!.messages().last().substringAfterLast(' ')
        post("vertical/acme/sm/device/certify/1.0.0", "{\"token\":\"$token\",\"otp\":\"$otp\"}", "application/json")
    }

    @Test
    fun seededUserLogsInAndGoesHome() {
        val host = logIn("mario.rossi@example.com", "Password1", certified = true)
        assertEquals("mario.rossi@example.com", UserSession.instance.user?.email)
        assertEquals(R.id.homeFragment, navController(host).currentDestination?.id)
        // the drawer greets the user
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.menu_header_container_ext_logged).visibility)
        assertEquals("Mario", host.findViewById<TextView>(R.id.menu_profile_hello_text).text.toString())
    }

    @Test
    fun wrongPasswordIsRefusedOnTheLoginScreen() {
        val host = logIn("mario.rossi@example.com", "Wrong1")
        assertNull(UserSession.instance.user)
        assertEquals(R.id.profile_login, navController(host).currentDestination?.id)
        assertEquals("Campo non valido", host.findViewById<TextInputLayout>(R.id.login_password_hint).helperText?.toString())
    }
}
