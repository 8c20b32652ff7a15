package o

import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.backendProfile
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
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

/**
 * The holder of a card bought at a shop logs in with the shop's password (ERR20): the card's
 * id, the SMS code, a new password and the code mailed to the shop's e-mail make the account active.
 * A user with no e-mail yet (chiara.blu, who logs in with her number) is asked for it at
 * the login; the address, checked, goes to the backend and the app closes; she logs in with it next.
 */
@RunWith(RobolectricTestRunner::class)
class FirstAccessJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    @Test
    fun theLoginAsksForTheEmailWhichThenLogsIn() {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("3485551234", "Chiara2024")
        assertEquals(R.id.setEmailFragment, run.navController.currentDestination?.id)
        val field = run.host.findViewById<TextInputLayout>(R.id.email_container)
        val confirm = run.host.findViewById<View>(R.id.confirm_button)
        confirm.tap()
        assertEquals("Campo obbligatorio", field.error?.toString())
        field.editText!!.setText("chiara.blu@")
        confirm.tap()
        assertEquals("Indirizzo e-mail non valido", field.error?.toString())
        // an address that another account uses is refused: the screen stays open
        field.editText!!.setText("mario.rossi@example.com")
        confirm.tap()
        run.settle(5)
        assertTrue(!run.host.isFinishing)

        field.editText!!.setText(" chiara.blu@example.com ")
        confirm.tap()
        run.settle(5)
        assertTrue(run.host.isFinishing)

        // the next start: the device is certified, the e-mail logs in
        run.launch().settle().tapInDrawer(R.id.menu_login_button)
        run.settle(5)
        run.host.findViewById<EditText>(R.id.login_username).setText("chiara.blu@example.com")
        run.host.findViewById<EditText>(R.id.login_password).setText("Chiara2024")
        run.host.findViewById<View>(R.id.login_button).tap()
        run.settle()
        assertEquals("chiara.blu@example.com", UserSession.instance.user?.email)
        assertEquals("chiara.blu@example.com", run.backendProfile(1010).get("email").asString)
    }

    /** Logs in with a shop's password, which opens the disambiguation, and gives the card's id there. */
    private fun shopCard(user: String, password: String, cardId: String): AppRun {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.logIn(user, password)
        assertEquals(R.id.disambiguationFragment, run.navController.currentDestination?.id)
        run.host.findViewById<EditText>(R.id.card_id).setText(cardId)
        run.host.findViewById<View>(R.id.first_radio).tap()
        run.host.findViewById<View>(R.id.confirm_button).tap()
        return run.settle(5)
    }

    @Test
    fun aShopCardsHolderConfirmsPhoneAndEmailAndSetsThePassword() {
        val run = shopCard("3479998877", "Negozio1", "500900002")
        assertEquals(R.id.firstAccessOtpFragment, run.navController.currentDestination?.id)
        val sms = run.backend!!.messages().last()
        assertTrue(sms, sms.contains("+393479998877"))
        // a wrong code is refused on the code's screen
        run.typeOtp(sms.substringAfterLast(' ').map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
        assertEquals(R.id.firstAccessOtpFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().contains("Il codice inserito non è corretto"))
        run.typeOtp(sms.substringAfterLast(' '))

        assertEquals(R.id.first_access_set_password, run.navController.currentDestination?.id)
        run.host.findViewById<TextInputLayout>(R.id.set_password_container).editText!!.setText("Nuova2026")
        run.host.findViewById<TextInputLayout>(R.id.set_password_repeat_container).editText!!.setText("Nuova2026")
        run.host.findViewById<View>(R.id.confirm_button).tap()
        run.settle(5)
        assertEquals(R.id.firstAccessPopup, run.navController.currentDestination?.id)
        run.host.findViewById<View>(R.id.button).tap()
        run.settle(5)

        assertEquals(R.id.firstAccessOtpFragment, run.navController.currentDestination?.id)
        val mail = run.backend!!.messages().last()
        assertTrue(mail, mail.contains("luca.neri@example.com"))
        run.typeOtp(mail.substringAfterLast(' '))
        assertTrue(run.texts().contains("Indirizzo e-mail confermato"))
        assertTrue(run.passwordLogin("3479998877", "Nuova2026").contains("access_token"))
    }

    @Test
    fun aPhoneNumberThatHasAnAccountLeadsToItsLogin() {
        val run = shopCard("3331234567", "Negozio2", "500900003")
        assertEquals(R.id.prsAlreadyHaveAccountFragment, run.navController.currentDestination?.id)
        run.host.findViewById<View>(R.id.button).tap()
        run.settle(5)
        assertEquals(R.id.profile_login, run.navController.currentDestination?.id)
    }
}
