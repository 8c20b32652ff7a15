/*
 * Walks the activation of an assigned card from the drawer. openActivation logs in, opens card
 * management, then the options dialog's activate entry, and asserts that the activation screen is
 * showing. typeCode sets the code field, taps confirm and settles, so each call is one complete
 * submission. The card's state is read straight from the backend's active-card list for the user,
 * and that array stays empty until an activation succeeds. The SMS code is not known in advance;
 * it is taken from the last message the backend recorded.
 */
package o

import android.view.View
import android.widget.EditText
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.getAsUser
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openFromDrawer
import com.ixmetor.albelor.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the app's start, Sara activates the card she received (5006, ASSIGNED) with the code that came with it and the SMS code. */
@RunWith(RobolectricTestRunner::class)
class CardActivationJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /** From the app's start: the drawer's card entry, the options of a card still to activate, "Attiva carta". */
    private fun openActivation(): AppRun {
        UserSession.clearSession()
        val run = AppRun().launch().settle().logIn("sara.galli@example.com", "Sara2024").also { run = it }
        run.openFromDrawer(R.string.menu_handle_cards)
        run.host.findViewById<View>(R.id.cardOptionsFloatingButton).tap()
        run.settle(5)
        // The options dialog must be showing after the floating button's tap; the !! fails the
        // test otherwise.
        run.dialog!!.findViewById<View>(R.id.activateCardContainer).tap()
        run.settle(5)
        assertEquals(R.id.ncpCardActivation, run.navController.currentDestination?.id)
        return run
    }

    private fun typeCode(run: AppRun, code: String) {
        run.host.findViewById<EditText>(R.id.card_code).setText(code)
        run.host.findViewById<View>(R.id.confirmButton).tap()
        run.settle(5)
    }

    private fun cardState(run: AppRun) =
        run.getAsUser("vertical/acme/sm/users/card/active/1.0.0/1006").asJsonObject.getAsJsonArray("cardsInfo")

    @Test
    fun theReceivedCardIsActivatedWithItsCodeAndTheSmsCode() {
        val run = openActivation()
        // no code, then a wrong one: the field says so and the card stays to activate
        typeCode(run, "")
        // An empty code only has to produce some error on the container; its text is not checked.
        assertNotNull(run.host.findViewById<FieldLayout>(R.id.card_code_container).error)
        typeCode(run, "1111")
        assertEquals("Codice di attivazione errato", run.host.findViewById<FieldLayout>(R.id.card_code_container).error?.toString())
        // An empty cardsInfo array means nothing has been activated yet, so the wrong code changed
        // nothing.
        assertEquals(0, cardState(run).size())
        typeCode(run, "2468")
        assertEquals(R.id.scaHandleCard, run.navController.currentDestination?.id)
        // The SMS code is the last space-separated word of the latest backend message, so that
        // message must end with the code.
        val sms = run.backend!!.messages().last().substringAfterLast(' ')
        run.host.findViewById<EditText>(R.id.sca_code).setText(sms)
        run.host.findViewById<View>(R.id.sca_confirm).tap()
        run.settle(5)
        assertTrue(run.texts().contains("Carta attivata"))
        // After success, the array's first entry is the activated card.
        assertEquals("ACTIVATED", cardState(run)[0].asJsonObject.get("statusName").asString)
        // its button opens the card again: active, with nothing left to activate
        run.host.findViewById<View>(R.id.ncp_card_activation_res_button).tap()
        run.settle(5)
        assertEquals(R.id.cardManagementFragmentFromMenu, run.navController.currentDestination?.id)
        assertFalse(run.texts().contains("Attiva la carta per usare IBAN, ricariche e bonifici."))
    }

    @Test
    fun aWrongSmsCodeActivatesNothing() {
        val run = openActivation()
        typeCode(run, "2468")
        val sms = run.backend!!.messages().last().substringAfterLast(' ')
        // Chooses a code that always differs from the one sent: if the SMS code happens to be
        // 000000, then 111111 is typed instead.
        run.host.findViewById<EditText>(R.id.sca_code).setText(if (sms == "000000") "111111" else "000000")
        run.host.findViewById<View>(R.id.sca_confirm).tap()
        run.settle(5)
        assertTrue(run.texts().containsAll(listOf("Operazione non riuscita", "Non siamo riusciti ad attivare la carta.")))
        // The failed SMS step must leave the active-card list empty, just as before the code was
        // typed.
        assertEquals(0, cardState(run).size())
    }
}
