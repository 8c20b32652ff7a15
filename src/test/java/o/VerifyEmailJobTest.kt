package o

import android.view.View
import android.widget.EditText
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.passwordLogin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 15, VERIFY_EMAIL: a user whose registration waits for the e-mail (ERR05) gets the e-mail's
 * verification at the login; a malformed address stays with its message, a good one goes to the
 * backend, which mails it, and the screen closes with its confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class VerifyEmailJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    @Test
    fun theLoginAsksToVerifyTheEmailWhichTheBackendMails() {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.host.findViewById<View>(R.id.menu_login_button).performClick()
        run.settle(5)
        run.host.findViewById<EditText>(R.id.login_username).setText("elena.riva@example.com")
        run.host.findViewById<EditText>(R.id.login_password).setText("Elena2024")
        run.host.findViewById<View>(R.id.login_button).performClick()
        run.settle(5)
        assertEquals(R.id.confirmEmailFragment, run.navController.currentDestination?.id)

        val input = run.host.findViewById<EditText>(R.id.emailInput)
        input.setText("elena.riva@")
        run.host.findViewById<View>(R.id.continueBtn).performClick()
        run.settle(5)
        assertTrue(run.texts().toString(), run.texts().contains("Indirizzo e-mail non valido"))
        run.dialog?.dismiss()

        input.setText("elena.nuova@example.com")
        run.host.findViewById<View>(R.id.continueBtn).performClick()
        run.settle(5)
        assertTrue(run.texts().toString(), run.texts().contains("Dati aggiornati"))
        assertNotEquals(R.id.confirmEmailFragment, run.navController.currentDestination?.id)
        assertTrue(run.backend!!.messages().last().contains("elena.nuova@example.com"))
        // the address is the user's now, still to be confirmed
        assertTrue(run.passwordLogin("elena.nuova@example.com", "Elena2024").contains("ERR05"))
    }
}
