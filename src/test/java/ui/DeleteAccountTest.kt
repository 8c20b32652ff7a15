package ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.passwordLogin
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

    @Test
    fun loggedInUserDeletesTheAccount() {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1")
        assertEquals("mario.rossi@example.com", UserSession.instance.user?.email)
        val host = run.host

        // the account deletion info: its card dials the contact number
        Navigator.getInstance(host).navigate(Screen.PERSONAL_ACCOUNT_DELETE)
        run.settle(5)
        assertEquals(R.id.accountDeleteInfoFragment, run.navController.currentDestination?.id)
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
        assertEquals(R.id.homeFragment, run.navController.currentDestination?.id)
        // the backend knows the user no more
        assertTrue(run.passwordLogin("mario.rossi@example.com", "Password1").contains("\"ERR01\""))
    }

    @Test
    fun wrongPasswordKeepsTheAccount() {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("laura.verdi@example.com", "Laura2024")
        Navigator.getInstance(run.host).navigate(Screen.DELETE_ACCOUNT_CONFIRM)
        run.settle(5)
        val sheet = run.dialog!!
        sheet.findViewById<EditText>(R.id.profile_delete_tiet_confirm).setText("Wrong2024")
        sheet.findViewById<View>(R.id.registration_complete_bottom_btn).performClick()
        run.settle()
        assertTrue(run.describe().toString(), run.describe().any { "La password inserita non è corretta." in it })
        assertEquals("laura.verdi@example.com", UserSession.instance.user?.email)
        assertTrue(run.passwordLogin("laura.verdi@example.com", "Laura2024").contains("access_token"))
    }
}
