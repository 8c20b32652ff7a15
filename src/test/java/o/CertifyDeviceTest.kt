/*
 * Tests device certification at login. loginOnNewDevice clears the session, launches the app and
 * logs a seeded user in, stopping on the certify screen. typeCode puts a code into the first OTP
 * field and confirms. The expected codes are read from the backend's message list, always as the
 * last word of the newest message. Advancing the main looper's clock ends the resend countdown
 * without real waiting.
 */
package o

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.tapInDrawer
import com.ixmetor.albelor.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A login from a device the backend doesn't know opens the certify screen; a new SMS code can be asked for; the SMS code certifies it and the login goes on. */
@RunWith(RobolectricTestRunner::class)
class CertifyDeviceTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /** From the start: the drawer's login with a seeded user on this new device, up to the certify screen. */
    private fun loginOnNewDevice(): AppRun {
        // Clears any session left over from an earlier test, so the app launches logged out and
        // the drawer offers login.
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.tapInDrawer(R.id.menu_login_button)
        run.settle(5)
        run.host.findViewById<EditText>(R.id.login_username).setText("mario.rossi@example.com")
        run.host.findViewById<EditText>(R.id.login_password).setText("Password1")
        run.host.findViewById<View>(R.id.login_button).tap()
        run.settle()
        // This user is not yet certified on this device, so login stops on the certify screen
        // instead of reaching home.
        assertEquals(R.id.certifyDeviceFragment, run.navController.currentDestination?.id)
        return run
    }

    private fun AppRun.typeCode(code: String) {
        (host.findViewById<android.view.ViewGroup>(R.id.otpEditTextContainer).getChildAt(0) as EditText).setText(code)
        host.findViewById<View>(R.id.bOTPConfirm).tap()
        settle()
    }

    @Test
    fun smsCodeCertifiesTheDeviceAndLogsIn() {
        val run = loginOnNewDevice()
        // once the countdown is over, "Chiedi un nuovo codice" sends another SMS, with no error
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(3))
        // The message count before the resend; exactly one more is expected after the tap.
        val first = run.backend!!.messages().size
        val resend = run.host.findViewById<View>(R.id.otpNew)
        assertEquals(true, resend.isShown)
        resend.tap()
        run.settle(5)
        assertEquals(first + 1, run.backend!!.messages().size)
        // No text on screen may contain "errore"; the texts become the failure message.
        assertEquals(run.texts().toString(), false, run.texts().any { "errore" in it })
        assertEquals(false, run.host.findViewById<TextView>(R.id.otpErrorMessage).isShown)
        // The newest message is the resent SMS, and its last word is the code that certifies the
        // device.
        run.typeCode(run.backend!!.messages().last().substringAfterLast(' '))
        assertEquals("mario.rossi@example.com", UserSession.instance.user?.email)
        assertEquals(R.id.homeFragment, run.navController.currentDestination?.id)
        assertEquals("Mario", run.host.findViewById<TextView>(R.id.menu_profile_hello_text).text.toString())
    }

    @Test
    fun theSmsThatPlayServicesReadsFillsTheFieldAndCertifiesTheDevice() {
        val run = loginOnNewDevice()
        // Everything after the first ": " of the SMS, as the retriever would hand it to the app.
        val sms = run.backend!!.messages().last().substringAfter(": ")
        // the broadcast comes from Play services, which holds the SMS retriever's send permission
        org.robolectric.Shadows.shadowOf(run.host.application).grantPermissions("com.google.android.gms.auth.api.phone.permission.SEND")
        // The broadcast carries status code 0, the success code, and the SMS text, as the
        // retriever sends them.
        run.host.sendBroadcast(android.content.Intent(com.google.android.gms.auth.api.phone.SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_STATUS, com.google.android.gms.common.api.Status(0))
            .putExtra(com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_SMS_MESSAGE, sms))
        // Runs the app's receiver on the main looper before the field is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        // The field holds the SMS's last word, filled in without typing.
        assertEquals(sms.substringAfterLast(' '), (run.host.findViewById<android.view.ViewGroup>(R.id.otpEditTextContainer).getChildAt(0) as EditText).text.toString())
        // No confirm tap follows: settling alone lets the filled code certify the device and reach
        // home.
        run.settle()
        assertEquals(R.id.homeFragment, run.navController.currentDestination?.id)
    }

    @Test
    fun aDeviceThatTheAntifraudRefusesGetsAnErrorForANewCode() {
        // Gives the device this ANDROID_ID before launch; the backend is expected to refuse it
        // when a new code is asked for.
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().contentResolver, android.provider.Settings.Secure.ANDROID_ID, "dev-refused")
        val run = loginOnNewDevice()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(3))
        run.host.findViewById<View>(R.id.otpNew).tap()
        run.settle(5)
        assertEquals(run.texts().toString(), true, run.texts().contains("Si è verificato un errore"))
    }

    @Test
    fun wrongOrShortCodeIsRefusedAndThreeWrongOnesBlockTheDevice() {
        val run = loginOnNewDevice()
        // Three digits are refused with the six-digit message on the certify screen.
        run.typeCode("123")
        val error = run.host.findViewById<TextView>(R.id.otpErrorMessage)
        assertEquals("Inserisci il codice di 6 cifre", error.text.toString())
        val code = run.backend!!.messages().last().substringAfterLast(' ')
        // A wrong code that never equals the sent one: 111111 if the sent code happens to be
        // 000000, otherwise 000000.
        run.typeCode(if (code == "000000") "111111" else "000000")
        assertEquals("Il codice inserito non è valido", error.text.toString())
        assertEquals(View.VISIBLE, error.visibility)
        // No user is in the session while the device remains uncertified.
        assertNull(UserSession.instance.user)
        assertEquals(R.id.certifyDeviceFragment, run.navController.currentDestination?.id)
        // the third wrong code blocks the device: its screen opens
        run.typeCode(if (code == "000000") "111111" else "000000")
        // The three-digit attempt is not counted; this is the third full-length wrong code.
        run.typeCode(if (code == "000000") "111111" else "000000")
        assertEquals(R.id.deviceBlockedFragment, run.navController.currentDestination?.id)
        assertEquals(true, run.texts().any { it.contains("Dispositivo bloccato") })
    }
}
