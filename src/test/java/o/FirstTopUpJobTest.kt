package o

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openFromDrawer
import com.ixmetor.albelor.rowsOf
import com.ixmetor.albelor.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * From the app's start: Elena, whose purchase is at the first top-up, before the recognition (the backend's seed),
 * resumes it from the drawer, types the amount, then the card that pre-authorises it, confirmed on the issuer's 3-D Secure page.
 */
@RunWith(RobolectricTestRunner::class)
class FirstTopUpJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /** The drawer's "Continua acquisto", the amount "Altro" of 50 euro, "Continua": the card form (she has no saved card). */
    private fun openCardForm(): AppRun {
        UserSession.clearSession()
        val run = chooseAmount(AppRun().launch().settle().logIn("elena.russo@example.com", "Elena2024").also { run = it })
        assertEquals(R.id.onboardingCreditCardFragment, run.navController.currentDestination?.id)
        return run
    }

    private fun chooseAmount(run: AppRun): AppRun {
        run.openFromDrawer(R.string.menu_card_continue_purchasing)
        assertEquals(R.id.rechargeFragment, run.navController.currentDestination?.id)
        rowsOf(run.host.findViewById(R.id.amountRV)).last().tap()
        run.host.findViewById<EditText>(R.id.os_amount_value_tiet).setText("50")
        run.host.findViewById<View>(R.id.action_continue).tap()
        return run.settle(5)
    }

    /** The card's holder, number, type (picked from the vendors' list), expiry next year and code; then "Conferma". */
    private fun typeCard(run: AppRun, number: String) {
        run.host.findViewById<EditText>(R.id.os_add_credit_card_owner_et).setText("Elena Russo")
        run.host.findViewById<EditText>(R.id.os_add_credit_card_number_et).setText(number)
        run.host.findViewById<View>(R.id.add_credit_card_type_et).tap()
        run.settle(2)
        rowsOf(run.host.findViewById(R.id.recycler_fragment_list)).first { it.findViewById<TextView>(R.id.item_vendor_tv_title).text == "Visa" }.tap()
        run.settle(2)
        run.host.findViewById<Spinner>(R.id.os_add_credit_card_expire_yyyy_s).setSelection(1)
        run.host.findViewById<EditText>(R.id.os_add_credit_card_secure_code_et).setText("123")
        run.host.findViewById<View>(R.id.add_card_confirm_button).tap()
        run.settle(5)
    }

    @Test
    fun theFirstTopUpIsPreAuthorisedByTheCardTypedIn() {
        val run = openCardForm()
        typeCard(run, "4111111111111111")
        assertEquals(R.id.preauthVerifyFragment, run.navController.currentDestination?.id)
        val purchase = run.retrieveOnboarding()
        assertEquals("50.00", purchase.get("preAuthAmount").asString)
        assertEquals("411111******1111", purchase.get("preAuthSelectedCardPAN").asString)
        // the issuer's page, then its hand-back to the app
        val page = run.host.findViewById<WebView>(R.id.webview)
        assertTrue(shadowOf(page).lastLoadedUrl.contains("/preauth/1.0.0/3ds/"))
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, Screen.ONBOARDING_PREAUTH_VERIFY_WEBVIEW.route + "?preAuthId=1")
        run.settle(5)
        // her recognition is still to be made: the top-up's success, then the document's capture
        assertEquals(R.id.osOnboardingCardRechargeSuccess, run.navController.currentDestination?.id)
        assertTrue(run.texts().containsAll(listOf("Ricarica autorizzata", "50,00", "4111********1111", "[button] Continua")))
        assertEquals("NOTIFY_REMOTE_RECOGNITION_COMPLETED", run.retrieveOnboarding().getAsJsonArray("nextActions")[0].asString)
        run.host.findViewById<View>(R.id.os_online_recharge_success_continue_button).tap()
        run.settle(5)
        assertEquals(R.id.osOcrInstructions, run.navController.currentDestination?.id)
    }

    /** With a saved card she picks it and types its security code in the sheet: the card pre-authorises the top-up. */
    @Test
    fun aSavedCardPreAuthorisesTheFirstTopUp() {
        UserSession.clearSession()
        val run = AppRun().launch().settle().logIn("elena.russo@example.com", "Elena2024").also { run = it }
        run.callAsUser("vertical/acme/wrapper/sec/cards/1.0.0",
            "{\"identifier\":\"5555555555554444\",\"cvv\":\"123\",\"expiryDate\":\"2030/12\",\"cardHolder\":\"Elena Russo\",\"vendor\":\"mastercard\"}")
        chooseAmount(run)
        assertEquals(R.id.rechargePaymentMethodFragment, run.navController.currentDestination?.id)
        rowsOf(run.host.findViewById(R.id.os_card_recharge_current_cards_recycler)).single().tap()
        run.host.findViewById<View>(R.id.os_card_recharge_confrim_button).tap()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.add_credit_card_secure_code_et).setText("123")
        sheet.findViewById<View>(R.id.check_code_continue).tap()
        run.settle(5)
        assertEquals(R.id.preauthVerifyFragment, run.navController.currentDestination?.id)
        val purchase = run.retrieveOnboarding()
        assertEquals("50.00", purchase.get("preAuthAmount").asString)
        assertEquals("5555********4444", purchase.get("preAuthSelectedCardPAN").asString)
    }

    /** A malformed card number pre-authorises nothing; once corrected, the number typed is the one that pre-authorises. */
    @Test
    fun aMalformedCardNumberPreAuthorisesNothing() {
        val run = openCardForm()
        // too short: the form's own check stops it
        typeCard(run, "4111 1111")
        assertNotNull(run.host.findViewById<FieldLayout>(R.id.os_card_number_secure).error)
        assertEquals(R.id.onboardingCreditCardFragment, run.navController.currentDestination?.id)
        // long enough but not a card number (Luhn): the backend refuses it
        typeCard(run, "4111111111111112")
        assertEquals(R.id.onboardingCreditCardFragment, run.navController.currentDestination?.id)
        assertFalse(run.retrieveOnboarding().has("preAuthAmount"))
        // the number corrected (and the card type picked again) is the one sent
        typeCard(run, "4111111111111111")
        assertEquals(R.id.preauthVerifyFragment, run.navController.currentDestination?.id)
        assertEquals("411111******1111", run.retrieveOnboarding().get("preAuthSelectedCardPAN").asString)
    }
}
