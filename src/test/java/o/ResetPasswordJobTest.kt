package o

import android.view.View
import android.widget.EditText
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.passwordLogin
import com.ixmetor.albelor.typeOtp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 12: a sleeping account's login leads to the new password; a mismatch is refused on the form, then the backend takes it. */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    private fun type(run: AppRun, password: String, repeat: String) {
        run.host.findViewById<FieldLayout>(R.id.change_password_container).editText!!.setText(password)
        run.host.findViewById<FieldLayout>(R.id.repeat_change_password_container).editText!!.setText(repeat)
        run.host.findViewById<View>(R.id.change_password_confirm_button).performClick()
        run.settle(5)
    }

    @Test
    fun sleepingAccountSetsANewPassword() {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.host.findViewById<View>(R.id.menu_login_button).performClick()
        run.settle(5)
        run.host.findViewById<EditText>(R.id.login_username).setText("anna.neri@example.com")
        run.host.findViewById<EditText>(R.id.login_password).setText("Anna2019")
        run.host.findViewById<View>(R.id.login_button).performClick()
        run.settle(5)
        // this new device is certified on the app's own screen with the SMS code
        run.typeOtp(run.backend!!.messages().last().substringAfterLast(' '))
        run.settle(5)
        assertEquals(R.id.accountSleepingFragment, run.navController.currentDestination?.id)
        run.host.findViewById<View>(R.id.set_password_btn).performClick()
        run.settle(5)
        assertEquals(R.id.profile_password_reset, run.navController.currentDestination?.id)

        type(run, "Venezia2026", "Venezia2025")
        assertEquals(R.id.profile_password_reset, run.navController.currentDestination?.id)
        assertEquals("Le password non coincidono", run.host.findViewById<FieldLayout>(R.id.repeat_change_password_container).error.toString())
        run.dialog?.dismiss()

        type(run, "Venezia2026", "Venezia2026")
        assertEquals(R.id.profile_login, run.navController.currentDestination?.id)
        assertTrue(run.texts().contains("Password aggiornata"))
        assertTrue(run.passwordLogin("anna.neri@example.com", "Venezia2026").contains("access_token"))
    }
}
