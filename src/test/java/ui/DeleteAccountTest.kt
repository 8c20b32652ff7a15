package ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.JsonParser
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.base.BaseActivity
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import o.DeviceInfo
import o.Navigator
import o.Screen
import o.UserSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 18: a logged-in user finds the number to call, then deletes the account with the password and is logged out. */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    private fun navController(host: BaseActivity) =
        (host.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

    private fun post(path: String, body: String, type: String): String = HttpClient.newHttpClient().send(
        HttpRequest.newBuilder(URI.create(run!!.backend!!.baseUrl() + path)).header("Content-Type", type)
            .header("x-device-id", DeviceInfo.deviceId()).POST(HttpRequest.BodyPublishers.ofString(body)).build(),
        HttpResponse.BodyHandlers.ofString()
    ).body()

    private fun passwordLogin() =
        post("platform/enabler/iam/token/1.0.0", "grant_type=password&username=mario.rossi@example.com&password=Password1", "application/x-www-form-urlencoded")

    @Test
    fun loggedInUserDeletesTheAccount() {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        val host = run.screen as BaseActivity
        // this device was certified for the user before
        val token = JsonParser.parseString(passwordLogin()).asJsonObject.getAsJsonObject("error").get("token").asString
        post("vertical/acme/sm/device/certify/1.0.0", "{\"token\":\"$token\",\"otp\":\"${run.backend!!.messages().last().substringAfterLast(' ')}\"}", "application/json")
        host.findViewById<View>(R.id.menu_login_button).performClick()
        run.settle(5)
        host.findViewById<EditText>(R.id.login_username).setText("mario.rossi@example.com")
        host.findViewById<EditText>(R.id.login_password).setText("Password1")
        host.findViewById<View>(R.id.login_button).performClick()
        run.settle()
        assertEquals("mario.rossi@example.com", UserSession.instance.user?.email)

        // the account deletion info: its card dials the contact number
        Navigator.getInstance(host).navigate(Screen.PERSONAL_ACCOUNT_DELETE)
        run.settle(5)
        assertEquals(R.id.accountDeleteInfoFragment, navController(host).currentDestination?.id)
        val dial = Intent(Intent.ACTION_DIAL, Uri.parse("tel:800123456"))
        shadowOf(host.packageManager).addResolveInfoForIntent(dial, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "dialer"; name = "Dialer" }
        })
        host.findViewById<View>(R.id.card_view).performClick()
        assertEquals(dial.data, shadowOf(host).nextStartedActivity?.data)

        // the confirmation sheet: the password logs in again, the account goes, the session ends
        Navigator.getInstance(host).navigate(Screen.DELETE_ACCOUNT_CONFIRM)
        run.settle(5)
        val sheet = run.dialog!!
        sheet.findViewById<EditText>(R.id.profile_delete_tiet_confirm).setText("Password1")
        sheet.findViewById<View>(R.id.registration_complete_bottom_btn).performClick()
        run.settle()
        assertNull(UserSession.instance.user)
        assertEquals(R.id.homeFragment, navController(host).currentDestination?.id)
        // the backend knows the user no more
        assertTrue(passwordLogin().contains("\"ERR01\""))
    }
}
