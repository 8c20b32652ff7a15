package o

import android.view.View
import android.widget.EditText
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.tapInDrawer
import com.ixmetor.albelor.passwordLogin
import com.ixmetor.albelor.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * VERIFY_EMAIL: a user whose registration waits for the e-mail (ERR05) gets the e-mail's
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
        logIn(run, "elena.riva@example.com")
        assertEquals(R.id.confirmEmailFragment, run.navController.currentDestination?.id)

        val input = run.host.findViewById<EditText>(R.id.emailInput)
        input.setText("elena.riva@")
        run.host.findViewById<View>(R.id.continueBtn).tap()
        run.settle(5)
        assertTrue(run.texts().toString(), run.texts().contains("Indirizzo e-mail non valido"))
        run.dialog?.dismiss()

        input.setText("elena.nuova@example.com")
        run.host.findViewById<View>(R.id.continueBtn).tap()
        run.settle(5)
        assertTrue(run.texts().toString(), run.texts().contains("Dati aggiornati"))
        assertNotEquals(R.id.confirmEmailFragment, run.navController.currentDestination?.id)
        run.dialog?.dismiss()
        assertTrue(run.backend!!.messages().last().contains("elena.nuova@example.com"))
        // the address is the user's now, still to be confirmed: the next login asks again, and its screen stays
        logIn(run, "elena.nuova@example.com")
        assertEquals(R.id.confirmEmailFragment, run.navController.currentDestination?.id)
        // the mail's link, opened in a browser, confirms the account: only this device is new now
        val link = run.backend!!.messages().last().substringAfterLast(' ')
        java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(link)).build(), java.net.http.HttpResponse.BodyHandlers.ofString())
        assertTrue(run.passwordLogin("elena.nuova@example.com", "Elena2024").contains("ERR08"))
    }

    /** The drawer's login (unless the login screen is on), with [user]'s password. */
    private fun logIn(run: AppRun, user: String) {
        if (run.navController.currentDestination?.id != R.id.profile_login) {
            run.tapInDrawer(R.id.menu_login_button)
            run.settle(5)
        }
        run.host.findViewById<EditText>(R.id.login_username).setText(user)
        run.host.findViewById<EditText>(R.id.login_password).setText("Elena2024")
        run.host.findViewById<View>(R.id.login_button).tap()
        run.settle(5)
    }
}
