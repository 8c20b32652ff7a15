package o

import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.backendProfile
import com.ixmetor.albelor.host
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openPersonalData
import com.ixmetor.albelor.tap
import com.ixmetor.albelor.typeOtp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A tap on the e-mail of the personal data opens its change; the new address typed twice
 * is sent, the code the backend mails to it confirms it.
 */
@RunWith(RobolectricTestRunner::class)
class ChangeEmailJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /** Logs mario.rossi in, opens his personal data and the e-mail's change. */
    private fun emailForm(): AppRun {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.openPersonalData()
        run.host.findViewById<View>(R.id.profile_data_email_text).tap()
        run.settle(5)
        assertEquals(R.id.emailChangeFragment, run.navController.currentDestination?.id)
        return run
    }

    /** Types [email] twice and confirms; [confirm] also says yes to the confirmation sheet. */
    private fun send(run: AppRun, email: String, confirm: Boolean) {
        run.host.findViewById<EditText>(R.id.new_email).setText(email)
        run.host.findViewById<EditText>(R.id.repeat_new_email).setText(email)
        run.host.findViewById<View>(R.id.confirm_email_btn).tap()
        run.settle(5)
        if (confirm) {
            run.dialog!!.findViewById<View>(R.id.primary_button).tap()
            run.settle(5)
        }
    }

    /** Types [code] on the code step and says yes to the confirmation sheet that it asks first. */
    private fun confirmCode(run: AppRun, code: String) {
        run.typeOtp(code)
        val yes = run.dialog!!.findViewById<View>(R.id.primary_button)
        yes.tap()
        run.settle(5)
    }

    @Test
    fun theNewAddressIsConfirmedWithItsMailedCode() {
        val run = emailForm()
        send(run, "mario.nuovo@example.com", true)
        assertEquals(R.id.changeCredentialsOtpFragment, run.navController.currentDestination?.id)
        val mail = run.backend!!.messages().last()
        assertTrue(mail.contains("mario.nuovo@example.com"))
        confirmCode(run, mail.substringAfterLast(' '))
        assertEquals(R.id.profileDataFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().contains("E-mail modificata"))
        assertEquals("mario.nuovo@example.com", run.host.findViewById<EditText>(R.id.profile_data_email_text).text.toString())
        assertEquals("mario.nuovo@example.com", run.backendProfile(1001).get("email").asString)
    }

    @Test
    fun malformedCurrentOrTakenAddressesStayOnTheForm() {
        val run = emailForm()
        val field = run.host.findViewById<TextInputLayout>(R.id.new_email_container)
        send(run, "nuovo.utente@", false)
        assertEquals("Indirizzo e-mail non valido", field.error?.toString())
        send(run, "mario.rossi@example.com", false)
        assertEquals("L'indirizzo inserito è quello attuale", field.error?.toString())
        assertEquals(null, run.dialog)
        // laura.verdi's address: the backend refuses it
        send(run, "laura.verdi@example.com", true)
        assertEquals(R.id.emailChangeFragment, run.navController.currentDestination?.id)
        assertEquals("E-mail già associata a un altro account", field.error?.toString())
        assertEquals("mario.rossi@example.com", run.backendProfile(1001).get("email").asString)
    }
}
