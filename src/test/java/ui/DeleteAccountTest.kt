package ui

import android.view.View
import android.widget.EditText
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openProfile
import com.ixmetor.albelor.passwordLogin
import com.ixmetor.albelor.tap
import o.UserSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * From the profile's personal data, a user with no card deletes the account with the fiscal code and the
 * password and is logged out; a card holder is not offered the deletion.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /** Logs [user] in and opens the personal data from the profile's row. */
    private fun personalData(user: String, password: String): AppRun {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.logIn(user, password).openProfile()
        run.host.findViewById<View>(R.id.clPersonalData).tap()
        return run.settle(5)
    }

    /** Types [fiscalCode], then [password], in the deletion's two sheets. */
    private fun delete(run: AppRun, fiscalCode: String, password: String) {
        val button = run.host.findViewById<View>(R.id.delete_account_button)
        assertTrue(button.isShown)
        button.tap()
        run.settle(2)
        run.dialog!!.findViewById<EditText>(R.id.registration_zeropage_tiet_fiscalcode).setText(fiscalCode)
        run.dialog!!.findViewById<View>(R.id.registration_complete_bottom_btn).tap()
        run.settle(5)
        run.dialog!!.findViewById<EditText>(R.id.profile_delete_tiet_confirm).setText(password)
        run.dialog!!.findViewById<View>(R.id.registration_complete_bottom_btn).tap()
        run.settle()
    }

    @Test
    fun userWithNoCardDeletesTheAccount() {
        val run = personalData("paolo.conti@example.com", "Paolo2024")
        assertTrue(run.texts().contains("Corso Buenos Aires 12"))
        // another person's fiscal code: the account stays
        delete(run, "RSSMRA80A01H501U", "Paolo2024")
        // the deletion's refusal (DP_SM.01.000.348): the screen's own message, not the generic error
        assertTrue(run.describe().toString(), run.describe().any { "Operazione non disponibile" in it })
        assertEquals("paolo.conti@example.com", UserSession.instance.user?.email)
        run.dialog?.dismiss()
        delete(run, "CNTPLA88D12F205K", "Paolo2024")
        assertNull(UserSession.instance.user)
        assertEquals(R.id.homeFragment, run.navController.currentDestination?.id)
        // the backend knows the user no more
        assertTrue(run.passwordLogin("paolo.conti@example.com", "Paolo2024").contains("\"ERR01\""))
    }

    @Test
    fun aCardHolderIsNotOfferedTheDeletion() {
        val run = personalData("mario.rossi@example.com", "Password1")
        assertTrue(run.texts().contains("ROMA"))
        assertEquals(false, run.host.findViewById<View>(R.id.delete_account_button).isShown)
    }

    @Test
    fun wrongPasswordKeepsTheAccount() {
        val run = personalData("paolo.conti@example.com", "Paolo2024")
        delete(run, "CNTPLA88D12F205K", "Wrong2024")
        assertTrue(run.describe().toString(), run.describe().any { "La password inserita non è corretta." in it })
        assertEquals("paolo.conti@example.com", UserSession.instance.user?.email)
        assertTrue(run.passwordLogin("paolo.conti@example.com", "Paolo2024").contains("access_token"))
    }
}
