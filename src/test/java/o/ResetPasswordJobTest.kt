/*
 * Covers setting a new password by two routes: a sleeping account reached through login on a new
 * device, and a forgotten password whose mailed link is handed to the running activity. Both
 * routes fill the same change-password form through type, which fills both fields and confirms.
 * The backend's recorded messages supply the SMS codes and the mail with its link. The last test
 * checks that a user with no e-mail gets an error and that the backend sends no message.
 */
package o

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.widget.EditText
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.tapInDrawer
import com.ixmetor.albelor.passwordLogin
import com.ixmetor.albelor.tap
import com.ixmetor.albelor.typeOtp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A sleeping account's login, or a forgotten password's mailed link, leads to the new password; a mismatch is refused on the form, then the backend takes it. */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /**
     * Fills the new password and its repeat, then confirms and lets the result settle, so callers
     * can check the destination and the errors right away.
     */
    private fun type(run: AppRun, password: String, repeat: String) {
        run.host.findViewById<FieldLayout>(R.id.change_password_container).editText!!.setText(password)
        run.host.findViewById<FieldLayout>(R.id.repeat_change_password_container).editText!!.setText(repeat)
        run.host.findViewById<View>(R.id.change_password_confirm_button).tap()
        run.settle(5)
    }

    @Test
    fun sleepingAccountSetsANewPassword() {
        // The login flows start from a guest, so any session left from another test is cleared
        // first.
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.tapInDrawer(R.id.menu_login_button)
        run.settle(5)
        run.host.findViewById<EditText>(R.id.login_username).setText("anna.neri@example.com")
        run.host.findViewById<EditText>(R.id.login_password).setText("Anna2019")
        run.host.findViewById<View>(R.id.login_button).tap()
        run.settle(5)
        // this new device is certified on the app's own screen with the SMS code
        run.typeOtp(run.backend!!.messages().last().substringAfterLast(' '))
        run.settle(5)
        assertEquals(R.id.accountSleepingFragment, run.navController.currentDestination?.id)
        run.host.findViewById<View>(R.id.set_password_btn).tap()
        run.settle(5)
        assertEquals(R.id.profile_password_reset, run.navController.currentDestination?.id)

        // The repeat differs, so the form refuses it: the screen stays and the error sits under
        // the repeat field.
        type(run, "Venezia2026", "Venezia2025")
        assertEquals(R.id.profile_password_reset, run.navController.currentDestination?.id)
        assertEquals("Le password non coincidono", run.host.findViewById<FieldLayout>(R.id.repeat_change_password_container).error.toString())
        // Uses ?. to dismiss a dialog only if one is shown.
        run.dialog?.dismiss()

        type(run, "Venezia2026", "Venezia2026")
        assertEquals(R.id.profile_login, run.navController.currentDestination?.id)
        assertTrue(run.texts().contains("Password aggiornata"))
        // Logs in with the new password straight at the backend; an access_token in the reply
        // shows that the backend took it.
        assertTrue(run.passwordLogin("anna.neri@example.com", "Venezia2026").contains("access_token"))
    }

    /** Taps the view [id] as a user can: shown and enabled. */
    private fun tap(run: AppRun, id: Int) {
        val view = run.host.findViewById<View>(id)
        view.tap()
        run.settle(5)
    }

    @Test
    fun forgottenPasswordIsMailedAsALinkToTheNewPassword() {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.tapInDrawer(R.id.menu_login_button)
        run.settle(5)
        // the phone typed in national form is the account's number (+393489876501)
        run.host.findViewById<EditText>(R.id.login_username).setText("3489876501")
        tap(run, R.id.login_recovery_password)
        assertTrue(run.texts().toString(), run.texts().contains("Ti abbiamo inviato un link per scegliere la nuova password."))
        run.dialog?.dismiss()
        // The mail is the backend's latest message and must name the account behind the phone that
        // was typed.
        val mail = run.backend!!.messages().last()
        assertTrue(mail, mail.contains("sara.galli@example.com"))
        // the mail's link, opened on the phone, reaches the running (singleTask) app
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(mail.substringAfterLast(' ')))
        // onNewIntent is protected, so it is called by reflection to deliver the link to the
        // existing activity.
        Activity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }.invoke(run.host, link)
        run.settle(5)
        assertEquals(R.id.profile_password_reset, run.navController.currentDestination?.id)
        type(run, "Milano2026", "Milano2026")
        assertTrue(run.texts().contains("Password aggiornata"))
        run.dialog?.dismiss()
        // the link, used, sets no password again, and says so
        Activity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }.invoke(run.host, link)
        run.settle(5)
        type(run, "Torino2026", "Torino2026")
        assertTrue(run.texts().toString(), run.texts().contains("Il link per la nuova password non è valido o è scaduto"))
        run.dialog?.dismiss()
        // Back from the form returns to the login.
        run.host.onBackPressed()
        run.settle(5)

        assertEquals(R.id.profile_login, run.navController.currentDestination?.id)
        run.host.findViewById<EditText>(R.id.login_username).setText("sara.galli@example.com")
        run.host.findViewById<EditText>(R.id.login_password).setText("Milano2026")
        tap(run, R.id.login_button)
        // Logging in on this device asks for the SMS code again, read from the backend's latest
        // message.
        run.typeOtp(run.backend!!.messages().last().substringAfterLast(' '))
        assertEquals(R.id.homeFragment, run.navController.currentDestination?.id)
        assertEquals("Sara", run.host.findViewById<TextView>(R.id.menu_profile_hello_text).text.toString())
    }

    /** A shop card's user before its first access has no e-mail: no link is sent, and the app doesn't say one was. */
    @Test
    fun aUserWithNoEmailIsSentNoLink() {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.tapInDrawer(R.id.menu_login_button)
        run.settle(5)
        // The message count before the request; finding the same count afterwards proves that
        // nothing was sent.
        val sent = run.backend!!.messages().size
        run.host.findViewById<EditText>(R.id.login_username).setText("3331234567")
        tap(run, R.id.login_recovery_password)
        assertTrue(run.texts().toString(), run.texts().contains("Ops, si è verificato un errore"))
        assertEquals(sent, run.backend!!.messages().size)
    }
}
