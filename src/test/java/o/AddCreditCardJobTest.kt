package o

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.getAsUser
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openPostalBillForm
import com.ixmetor.albelor.proceedToPaymentMethods
import com.ixmetor.albelor.rows
import com.ixmetor.albelor.tap
import com.ixmetor.albelor.typePostalBill
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** At the checkout, "add a card": the card typed in its form pays the bill and is saved among the user's payment instruments. */
@RunWith(RobolectricTestRunner::class)
class AddCreditCardJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /** Logged in, a postal bill verified, its payment methods' add-card cell; the card form with its vendor picked and [number] typed, then confirmed. */
    private fun payWithTypedCard(number: String): AppRun {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1").openPostalBillForm().typePostalBill("123456789012345678", "1234567", "12,50")
            .proceedToPaymentMethods()
        run.rows(R.id.recycler_fragment_list).mapNotNull { it.findViewById<View>(R.id.cvCardAdd) }.single().tap()
        run.settle(2)
        assertEquals(R.id.addEditCreditCardFragment, run.navController.currentDestination?.id)
        run.host.findViewById<View>(R.id.add_credit_card_type_et).tap()
        run.settle(2)
        run.rows(R.id.recycler_fragment_list).single { it.findViewById<TextView>(R.id.item_vendor_tv_title).text == "Mastercard" }.tap()
        run.settle(2)
        assertEquals("Mastercard", run.host.findViewById<EditText>(R.id.add_credit_card_type_et).text.toString())
        // a full user below the card limit: the card is saved too, unless unticked
        assertTrue(run.host.findViewById<CheckBox>(R.id.registration_card_check_box).isChecked)
        run.host.findViewById<EditText>(R.id.add_credit_card_owner_et).setText("MARIO ROSSI")
        run.host.findViewById<EditText>(R.id.add_credit_card_number_et).setText(number)
        run.host.findViewById<EditText>(R.id.add_credit_card_secure_code_et).setText("123")
        run.host.findViewById<View>(R.id.add_credit_card_confirm).tap()
        return run.settle(10)
    }

    @Test
    fun typedCardPaysTheBillAndIsSaved() {
        val run = payWithTypedCard("5555555555554444")
        assertEquals(R.id.ratingDialogFragment, run.navController.currentDestination?.id)
        // the receipt finds the card that the payment saved: no "card not saved" message came up
        val popups = ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<TextView>(R.id.bottom_info_dark_title)?.text?.toString() }
        assertFalse(popups.toString(), "Carta non salvata" in popups)
        val payment = run.getAsUser("vertical/acme/wrapper/payments/1.0.0/1001").toString()
        assertTrue(payment, payment.contains("5555********4444"))
        assertTrue(run.getAsUser("vertical/ixmetor/wrapper/cards/1.0.0/1001").toString().contains("5555********4444"))
        // charged on the typed card, not on the prepaid one
        assertEquals("250.00", run.getAsUser("vertical/ixmetor/wrapper/ncp/balance/1.0.0/5001").asJsonObject.get("availableBalance").asString)
    }

    /** A number too short for a card: the form marks it and says so; nothing is paid or saved. */
    @Test
    fun shortCardNumberIsRefusedByTheForm() {
        val run = payWithTypedCard("55555555")
        assertEquals(R.id.addEditCreditCardFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().toString(), run.texts().contains("Controlla i campi evidenziati"))
        assertFalse(run.getAsUser("vertical/ixmetor/wrapper/cards/1.0.0/1001").toString().contains("5555"))
    }

    /** A number of a card's length that is no card's (its check digit is wrong): the backend refuses it, the user is told; nothing is saved. */
    @Test
    fun wrongCardNumberIsRefusedByTheBackend() {
        val run = payWithTypedCard("5555555555554445")
        assertEquals(R.id.addEditCreditCardFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().toString(), run.texts().contains("Si è verificato un errore"))
        assertFalse(run.getAsUser("vertical/ixmetor/wrapper/cards/1.0.0/1001").toString().contains("5555"))
    }
}
