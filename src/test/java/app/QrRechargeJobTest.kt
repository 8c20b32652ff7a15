package app

import android.view.View
import android.widget.ListView
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openFromDrawer
import com.ixmetor.albelor.rows
import com.ixmetor.albelor.tap
import o.UserSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** In-shop QR recharge: from the card screen's top-up, the "new QR code" box asks for the holder's data. */
@RunWith(RobolectricTestRunner::class)
class QrRechargeJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    @Test
    fun aNewQrCodeTakesTheHolderAndTheCardOfTheChosenKind() {
        val run = newQrCode()
        assertEquals(R.id.TRicaricaDisambiguationFragment, run.navController.currentDestination!!.id)
        run.host.findViewById<View>(R.id.t_ricarica_disambiguation_iban).tap()
        run.settle(5)
        val destination = run.navController.currentDestination!!
        assertEquals(R.id.TRicaricaHolderDataFragment, destination.id)
        assertEquals(R.id.payment_section_navgraph, destination.parent?.id)
        assertTrue(run.texts().contains("Dati dell'intestatario della carta"))
        // the IBAN card asks no holder mail
        assertEquals(View.GONE, run.host.findViewById<View>(R.id.t_ricarica_plick_layout).visibility)
        fillIn(run, R.id.ps_holder_data_continue_button, R.id.t_ricarica_holder_name to "Luigi", R.id.t_ricarica_holder_surname to "Bianchi",
            R.id.t_ricarica_holder_fiscal_code to "BNCLGU80A01H501X", R.id.t_ricarica_holder_phone to "3331234567")
        assertEquals(R.id.TRicaricaCardDataFragment, run.navController.currentDestination!!.id)
        // the logged-in user's contacts are filled in; the IBAN row shows for a card with an IBAN
        assertEquals("mario.rossi@example.com", typed(run, R.id.t_ricarica_card_mail))
        assertEquals(View.VISIBLE, run.host.findViewById<View>(R.id.t_ricarica_iban_constraint).visibility)
        fillIn(run, R.id.ps_card_data_continue_button, R.id.t_ricarica_card_iban to "IT60X0542811101000000123456",
            R.id.t_ricarica_card_pan to "5355001234561234", R.id.t_ricarica_card_qr_code_name to "Carta di Luigi")
        assertEquals(R.id.TRicaricaSummaryFragment, run.navController.currentDestination!!.id)
        // the summary shows what was typed, without the holder's contacts for a card with an IBAN
        assertEquals("Luigi", typed(run, R.id.t_ricarica_summary_name))
        assertEquals("IT60X0542811101000000123456", typed(run, R.id.t_ricarica_summary_card_iban))
        assertEquals("Carta di Luigi", typed(run, R.id.t_ricarica_summary_qr_code_name))
        assertEquals(View.GONE, run.host.findViewById<View>(R.id.t_ricarica_summary_holder_phone_email_layout).visibility)
        run.host.findViewById<View>(R.id.t_ricarica_summary_continue_button).tap()
        run.settle(10)
        // the code is saved for the user's card, and its receipt shows the QR code and the holder
        assertEquals(R.id.TRicaricaReceiptTabFragment, run.navController.currentDestination!!.id)
        val codes = run.qrCodes().map { com.google.gson.JsonParser.parseString(it.asJsonObject.get("content").asString).asJsonObject }
        val saved = codes.single { it.get("qrCodeNickname")?.asString == "Carta di Luigi" }
        assertEquals("IT60X0542811101000000123456", saved.get("beneficiaryIBAN").asString)
        assertEquals("BNCLGU80A01H501X", saved.get("beneficiaryFiscalCode").asString)
        // and mailed to the user who saved it
        assertEquals("[backend] message to mario.rossi@example.com: SEND_T_RECHARGE_QRCODE Carta di Luigi: Luigi Bianchi", run.backend!!.messages().last())
        assertEquals("Luigi", run.host.findViewById<android.widget.TextView>(R.id.t_ricarica_receipt_holder_name_value).text.toString())
        assertEquals("IT60X0542811101000000123456", run.host.findViewById<android.widget.TextView>(R.id.t_ricarica_receipt_holder_iban_value).text.toString())
        assertTrue(run.host.findViewById<android.widget.ImageView>(R.id.ps_t_ricarica_qr_code).drawable != null)
        // "I tuoi codici QR": the user's saved codes, the new one among them
        run.host.findViewById<View>(R.id.ps_t_ricarica_receipt_button).tap()
        run.settle(5)
        assertEquals(R.id.TRicaricaQrCodeListFragment, run.navController.currentDestination!!.id)
        assertEquals(listOf("Casa", "Carta di Luigi"), run.rows(R.id.t_recharge_list_rv).map { (it as android.widget.TextView).text.toString() })
    }

    /** The receipt names the bank whose BIN (the PAN list's 535500) starts the card number typed. */
    @Test
    fun theReceiptNamesTheBankOfTheCardNumber() {
        val run = newQrCode()
        run.host.findViewById<View>(R.id.t_ricarica_disambiguation_iban).tap()
        run.settle(5)
        fillIn(run, R.id.ps_holder_data_continue_button, R.id.t_ricarica_holder_name to "Luigi", R.id.t_ricarica_holder_surname to "Bianchi",
            R.id.t_ricarica_holder_fiscal_code to "BNCLGU80A01H501X", R.id.t_ricarica_holder_phone to "3331234567")
        fillIn(run, R.id.ps_card_data_continue_button, R.id.t_ricarica_card_iban to "IT60X0542811101000000123456",
            R.id.t_ricarica_card_pan to "5355001234561234", R.id.t_ricarica_card_qr_code_name to "Carta di Luigi")
        run.host.findViewById<View>(R.id.t_ricarica_summary_continue_button).tap()
        run.settle(10)
        assertEquals(R.id.TRicaricaReceiptTabFragment, run.navController.currentDestination!!.id)
        assertEquals("Banca Esempio", text(run, R.id.t_ricarica_vendor_name))
        // the user turns the screen: the activity is rebuilt with its receipt page, then starts the app anew as any restored one does
        val before = run.screen.also { it.recreate() }
        run.settle(5)
        assertTrue(run.screen !== before)
        assertEquals(R.id.tutorialFragment, run.navController.currentDestination!!.id)
    }

    /** The user's saved QR codes, as the backend lists them (GET by the card's crsmId). */
    private fun AppRun.qrCodes(): com.google.gson.JsonArray {
        val request = java.net.http.HttpRequest.newBuilder(java.net.URI.create(backend!!.baseUrl() + "vertical/acme/sm/qrCode/data/1.0.0?crsmId=CRSM1001"))
            .header("Authorization", "Bearer " + o.TokenStore.getToken(o.ApiConstants.BEARER_USER_TOKEN)).build()
        val body = java.net.http.HttpClient.newHttpClient().send(request, java.net.http.HttpResponse.BodyHandlers.ofString()).body()
        return com.google.gson.JsonParser.parseString(body).asJsonObject.getAsJsonObject("result").getAsJsonArray("qrcodeDataList")
    }

    @Test
    fun theFormsRefuseMalformedFieldsAndAPlickCardAsksForTheMailButNoIban() {
        val run = newQrCode()
        run.host.findViewById<View>(R.id.t_ricarica_disambiguation_plick).tap()
        run.settle(5)
        assertEquals(View.VISIBLE, run.host.findViewById<View>(R.id.t_ricarica_plick_layout).visibility)
        fillIn(run, R.id.ps_holder_data_continue_button, R.id.t_ricarica_holder_name to "Luigi", R.id.t_ricarica_holder_surname to "Bianchi",
            R.id.t_ricarica_holder_fiscal_code to "BNCLGU80", R.id.t_ricarica_holder_phone to "3331234567")
        assertEquals(R.id.TRicaricaHolderDataFragment, run.navController.currentDestination!!.id)
        assertEquals("Campo non valido", run.host.findViewById<o.EditTextHolder>(R.id.t_ricarica_holder_fiscal_code).error)
        assertEquals("Campo non valido", run.host.findViewById<o.EditTextHolder>(R.id.t_ricarica_holder_mail).error)
        assertEquals(null, run.host.findViewById<o.EditTextHolder>(R.id.t_ricarica_holder_phone).error)
        fillIn(run, R.id.ps_holder_data_continue_button, R.id.t_ricarica_holder_fiscal_code to "BNCLGU80A01H501X",
            R.id.t_ricarica_holder_mail to "luigi.bianchi@example.com")
        // a Plick card has no IBAN; a card number that isn't 16 digits is refused
        assertEquals(R.id.TRicaricaCardDataFragment, run.navController.currentDestination!!.id)
        assertEquals(View.GONE, run.host.findViewById<View>(R.id.t_ricarica_iban_constraint).visibility)
        fillIn(run, R.id.ps_card_data_continue_button, R.id.t_ricarica_card_pan to "535500123", R.id.t_ricarica_card_qr_code_name to "Plick di Luigi")
        assertEquals(R.id.TRicaricaCardDataFragment, run.navController.currentDestination!!.id)
        assertEquals("Campo non valido", run.host.findViewById<o.EditTextHolder>(R.id.t_ricarica_card_pan).error)
        assertEquals(null, run.host.findViewById<o.EditTextHolder>(R.id.t_ricarica_card_iban).error)
    }

    @Test
    fun aSavedCodeShowsItsDetailsIsRenamedAndDeleted() {
        val run = rechargePage(R.id.t_ricarica_saved_qr_code_container)
        assertEquals(R.id.TRicaricaQrCodeListFragment, run.navController.currentDestination!!.id)
        run.rows(R.id.t_recharge_list_rv).single { (it as android.widget.TextView).text == "Casa" }.tap()
        run.settle(5)
        // the code's details: its holder, commission and QR image
        assertEquals(R.id.TRicaricaQrCodeDetailsFragment, run.navController.currentDestination!!.id)
        assertEquals("Mario Rossi", text(run, R.id.qrcode_details_beneficiary))
        assertTrue(text(run, R.id.qrcode_details_commissions_at).startsWith("1,00"))
        assertTrue(run.host.findViewById<android.widget.ImageView>(R.id.qr_code_generated_imageview).drawable != null)
        // "Modifica": the summary with the code's data; a new name is saved on the same code
        run.host.findViewById<View>(R.id.t_ricarica_details_edit_qrcode_button).tap()
        run.settle(5)
        assertEquals(R.id.TRicaricaSummaryFragment, run.navController.currentDestination!!.id)
        assertEquals("Mario", typed(run, R.id.t_ricarica_summary_name))
        fillIn(run, R.id.t_ricarica_summary_continue_button, R.id.t_ricarica_summary_qr_code_name to "Casa al mare")
        assertEquals(listOf("Casa al mare"), run.qrCodes().map { com.google.gson.JsonParser.parseString(it.asJsonObject.get("content").asString).asJsonObject.get("qrCodeNickname").asString })
        run.host.findViewById<View>(R.id.ps_t_ricarica_receipt_button).tap()
        run.settle(5)
        run.rows(R.id.t_recharge_list_rv).single { (it as android.widget.TextView).text == "Casa al mare" }.tap()
        run.settle(5)
        run.host.findViewById<View>(R.id.t_ricarica_details_delete_qrcode_container).tap()
        run.settle(5)
        assertEquals(R.id.TRicaricaDeleteQrCodeFragment, run.navController.currentDestination!!.id)
        run.host.findViewById<View>(R.id.delete_qr_code_confirm_button).tap()
        run.settle(5)
        // back on the list, which no longer holds it, nor does the backend
        assertEquals(R.id.TRicaricaQrCodeListFragment, run.navController.currentDestination!!.id)
        assertEquals(View.VISIBLE, run.host.findViewById<View>(R.id.t_recharge_list_no_items_image).visibility)
        assertEquals(0, run.qrCodes().size())
    }

    @Test
    fun thePageInfoIconExplainsTheRecharge() {
        val run = rechargePage(R.id.t_ricarica_header_iv_info)
        assertEquals(R.id.PSTRicaricaFindOutMoreFragment, run.navController.currentDestination!!.id)
        assertTrue(text(run, R.id.t_ricarica_find_more_tv).contains("Mostra il codice QR in un punto vendita"))
    }

    private fun text(run: AppRun, id: Int) = run.host.findViewById<android.widget.TextView>(id).text.toString()

    /** Logs in, opens the card's top-up from the drawer's card screen and taps the "new QR code" box. */
    private fun newQrCode(): AppRun = rechargePage(R.id.t_ricarica_new_container)

    /** Logs in, opens the card's top-up from the drawer's card screen and taps the page's box [box]. */
    private fun rechargePage(box: Int): AppRun {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1")
        run.openFromDrawer(R.string.menu_handle_cards)
        run.host.findViewById<View>(R.id.rechargeBtn).tap()
        run.settle(5)
        run.host.findViewById<View>(box).tap()
        run.settle(5)
        return run
    }

    /** Types each (field, value) into the form, then taps its [button]. */
    private fun fillIn(run: AppRun, button: Int, vararg fields: Pair<Int, String>) {
        fields.forEach { (id, value) -> run.host.findViewById<o.EditTextHolder>(id).editText!!.setText(value) }
        run.host.findViewById<View>(button).tap()
        run.settle(5)
    }

    private fun typed(run: AppRun, id: Int) = run.host.findViewById<o.EditTextHolder>(id).editText!!.text.toString()
}
