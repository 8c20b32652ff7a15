package o

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openFromDrawer
import com.ixmetor.albelor.tap
import com.ixmetor.albelor.typeOtp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * From the app's start: Marco resumes his purchase, accepts the terms, and signs the contract with the
 * code that the backend sends by SMS; the signed contract ends the purchase (the card is issued).
 */
@RunWith(RobolectricTestRunner::class)
class SignatureJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /** From the app's start to the signature's code screen: the identity, then the terms' three consents and "Accetta". */
    private fun reachSignatureCode(): AppRun {
        UserSession.clearSession()
        val run = AppRun().launch().settle().logIn("marco.ferri@example.com", "Marco2024").also { run = it }
        run.openFromDrawer(R.string.menu_card_continue_purchasing)
        run.host.findViewById<View>(R.id.os_verify_identity_continue).tap()
        run.settle(5)
        for (box in listOf(R.id.os_terms_conditions_fea_checkbox, R.id.os_terms_conditions_art1341_art1342_checkbox, R.id.os_terms_conditions_read_and_accepted_checkbox))
            run.host.findViewById<CheckBox>(box).tap()
        run.host.findViewById<View>(R.id.os_terms_and_conditions_btn_primary).tap()
        run.settle(5)
        assertEquals(R.id.otpFragment, run.navController.currentDestination?.id)
        return run
    }

    @Test
    fun theCodeSentBySmsSignsTheContractAndEndsThePurchase() {
        val run = reachSignatureCode()
        // the number the code went to shows masked but for its last three digits
        val message = run.host.findViewById<TextView>(R.id.otpMessage).text.toString()
        assertTrue(message, message.contains("*107") && !message.contains("5550107"))
        run.typeOtp(run.backend!!.messages().last().substringAfterLast(' '))
        assertEquals(R.id.osFinalFeedbackFragment, run.navController.currentDestination?.id)
        val purchase = run.retrieveOnboarding()
        assertEquals("SIGNED", purchase.get("feaStatusTdc").asString)
        assertTrue(purchase.getAsJsonArray("nextActions").isEmpty)
        assertEquals(purchase.getAsJsonArray("signatures")[0].asJsonObject.get("id"), purchase.getAsJsonArray("signedSignatures")[0].asJsonObject.get("id"))
        // the card is on its way: the profile says so
        assertTrue(purchase.has("cardId"))
        run.host.findViewById<View>(R.id.btn_back_to_home).tap()
        run.settle(5)
        assertTrue(run.retrieveOnboarding().get("rewardClaimed").asBoolean)
        assertEquals(R.id.homeFragment, run.navController.currentDestination?.id)
        // the card holds the top-up of 50 euro less the card's cost, as the amount's screen showed
        assertEquals("42.00", run.callAsUser("vertical/ixmetor/wrapper/ncp/balance/1.0.0/" + purchase.get("cardId").asString)
            .getAsJsonObject("result").get("availableBalance").asString)
        // the drawer's card entry is no longer the purchase: it opens the card, still to activate
        run.openFromDrawer(R.string.menu_handle_cards)
        assertTrue(run.texts().contains("Attiva la carta per usare IBAN, ricariche e bonifici."))
    }

    @Test
    fun aWrongCodeIsRefusedAndTheThirdLocksTheSignature() {
        val run = reachSignatureCode()
        val sent = run.backend!!.messages().last().substringAfterLast(' ')
        val wrong = if (sent == "000000") "111111" else "000000"
        run.typeOtp(wrong)
        assertEquals(R.id.otpFragment, run.navController.currentDestination?.id)
        assertEquals("Il codice inserito non è valido", run.host.findViewById<TextView>(R.id.otpErrorMessage).text.toString())
        assertFalse(run.retrieveOnboarding().has("feaStatusTdc"))
        run.typeOtp(wrong).typeOtp(wrong)
        assertEquals(R.id.onboardingTemporaryBlock, run.navController.currentDestination?.id)
        assertEquals("LOCKED", run.retrieveOnboarding().get("feaStatusTdc").asString)
    }
}
