package app

import android.view.View
import android.widget.EditText
import android.widget.ListView
import com.google.gson.JsonParser
import androidx.navigation.fragment.NavHostFragment
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openFromDrawer
import com.ixmetor.albelor.openProfile
import com.ixmetor.albelor.tap
import com.ixmetor.albelor.tapPush
import o.UserSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Card management: from the app's start, the drawer's "Gestisci carta" shows the user's card; its
 * options suspend and reactivate it with the SMS code of the SCA step.
 */
@RunWith(RobolectricTestRunner::class)
class CardManagementTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /** Logs [user] in and opens the card screen from the drawer's menu (on [seed], the backend's own when null). */
    private fun openCards(user: String, password: String, seed: java.nio.file.Path? = null): AppRun {
        UserSession.clearSession()
        val run = AppRun(seed).launch().settle().also { run = it }
        run.logIn(user, password)
        return openCardScreen(run)
    }

    /** Opens the card screen from the drawer's menu. */
    private fun openCardScreen(run: AppRun): AppRun {
        run.openFromDrawer(R.string.menu_handle_cards)
        return run
    }

    /** The state of card 5001 at the backend, asked with the app's user token. */
    private fun cardState(run: AppRun): String {
        val request = java.net.http.HttpRequest.newBuilder(java.net.URI.create(run.backend!!.baseUrl() + "vertical/acme/sm/users/card/active/1.0.0/1001"))
            .header("Authorization", "Bearer " + o.TokenStore.getToken(o.ApiConstants.BEARER_USER_TOKEN)).build()
        val body = java.net.http.HttpClient.newHttpClient().send(request, java.net.http.HttpResponse.BodyHandlers.ofString()).body()
        return JsonParser.parseString(body).asJsonObject.getAsJsonObject("result").getAsJsonArray("cardsInfo")[0].asJsonObject.get("statusName").asString
    }

    /** From the card screen: the options sheet, then its row [row]. */
    private fun openOption(run: AppRun, row: Int) {
        val options = run.host.findViewById<View>(R.id.cardOptionsFloatingButton)
        options.tap()
        run.settle(5)
        run.dialog!!.findViewById<View>(row).tap()
        run.settle(5)
    }

    /** From the card screen: options, the state change row, its confirmation, then the SCA screen. */
    private fun changeState(run: AppRun) {
        openOption(run, R.id.suspendCardContainer)
        run.host.findViewById<View>(R.id.handle_ncp_card_confirm_button).tap()
        run.settle(5)
        assertEquals(R.id.scaHandleCard, run.navController.currentDestination?.id)
    }

    /** Types [code] in the SCA screen and confirms. */
    private fun authorize(run: AppRun, code: String) {
        run.host.findViewById<EditText>(R.id.sca_code).setText(code)
        run.host.findViewById<View>(R.id.sca_confirm).tap()
        run.settle(5)
    }

    /**
     * The SCA step: types the SMS code that the backend has just sent ([right]) or another one,
     * and confirms.
     */
    private fun authorizeWithSmsCode(run: AppRun, right: Boolean = true) {
        val code = run.backend!!.messages().last().substringAfterLast(' ')
        authorize(run, if (right) code else if (code == "000000") "111111" else "000000")
    }

    @Test
    fun theCardScreenShowsTheCardItsBalanceAndItsLastMovements() {
        val run = openCards("mario.rossi@example.com", "Password1")
        assertEquals(R.id.cardManagementFragmentFromMenu, run.navController.currentDestination?.id)
        val texts = run.texts()
        // the balance of card 5001 at the backend, the card's IBAN, its last movements (newest first)
        assertTrue(texts.contains("250,00 €"))
        assertTrue(texts.contains("IT60X0542811101000000123456"))
        assertTrue(texts.indexOf("Libreria Online") in 0 until texts.indexOf("Supermercato Aurora"))
        assertEquals("-17,60", texts[texts.indexOf("Libreria Online") + 1])
        // an active card: its options button shows, no padlock
        assertEquals(View.VISIBLE, run.host.findViewById<View>(R.id.cardOptionsFloatingButton).visibility)
        assertEquals(View.GONE, run.host.findViewById<View>(R.id.locked_image).visibility)
        // its top-up opens the in-shop QR recharge page, whose "how it works" opens under its arrow
        run.host.findViewById<View>(R.id.rechargeBtn).tap()
        run.settle(5)
        assertEquals(R.id.PSTRicaricaHomePageFragment, run.navController.currentDestination?.id)
        run.host.findViewById<View>(R.id.t_ricarica_how_works_iv_accordion).tap()
        assertEquals(View.VISIBLE, run.host.findViewById<View>(R.id.how_t_ricarica_works_expandable_container).visibility)
    }

    @Test
    fun anAccountBlockWithCode001DisablesTheLockedCardsTopUp() {
        val run = openCards("marta.colombo@example.com", "Marta2024")
        assertTrue(run.texts().contains("IT40S0542811101000000654321"))
        assertEquals(false, run.host.findViewById<View>(R.id.rechargeBtn).isEnabled)
    }

    @Test
    fun seeAllOpensTheCardMovements() {
        val run = openCards("mario.rossi@example.com", "Password1")
        val seeAll = run.host.findViewById<View>(R.id.seeAllBtn)
        seeAll.tap()
        run.settle(10)
        assertEquals(R.id.cardTransactionsFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().contains("Libreria Online Acquisto online"))
    }

    /** An old card's holder (a WIRECARD) opens from the card screen's website button the card's information page that the portal gives. */
    @Test
    fun theWebsiteButtonOpensTheCardsInformationPage() {
        val run = openCardsOf { it.addProperty("cardType", "WIRECARD") }
        val button = run.host.findViewById<View>(R.id.albeLorCardDedicatedWebsiteInfoContainerActionButton)
        button.tap()
        run.settle(5)
        assertEquals(R.id.ixmetorCardInfo, run.navController.currentDestination?.id)
        val texts = run.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("La tua carta Wirecard", "Passa alla nuova carta prepagata: IBAN personale e bonifici.", "[button] Richiedi la nuova carta", "[button] Non ora")))
        run.host.findViewById<View>(R.id.card_managment_wirecard_button_secondary).tap()
        run.settle(5)
        assertEquals(R.id.cardManagementFragmentFromMenu, run.navController.currentDestination?.id)
    }

    @Test
    fun theCardIsSuspendedAndReactivatedWithTheSmsCode() {
        val run = openCards("mario.rossi@example.com", "Password1")
        changeState(run)
        authorizeWithSmsCode(run)
        assertTrue(run.texts().contains("Carta sospesa"))
        assertEquals("LOCKEDPH", cardState(run))
        // the result's button opens the card screen again: the suspended card has its padlock
        run.host.findViewById<View>(R.id.ncp_card_activation_res_button).tap()
        run.settle(10)
        assertEquals(R.id.cardManagementFragmentFromMenu, run.navController.currentDestination?.id)
        assertEquals(View.VISIBLE, run.host.findViewById<View>(R.id.locked_image).visibility)
        assertTrue(run.texts().contains("La tua carta è sospesa."))
        // the banner's transfer form, then back to the card
        run.host.findViewById<View>(R.id.banner_transfer_view).tap()
        run.settle(5)
        run.host.onBackPressedDispatcher.onBackPressed()
        run.settle(5)
        assertEquals(R.id.cardManagementFragmentFromMenu, run.navController.currentDestination?.id)
        assertTrue(run.texts().contains("La tua carta è sospesa."))

        // the same row now reactivates it
        changeState(run)
        authorizeWithSmsCode(run)
        assertTrue(run.texts().contains("Carta riattivata"))
        assertEquals("ACTIVATED", cardState(run))
    }

    @Test
    fun aMissingOrWrongSmsCodeChangesNothing() {
        val run = openCards("mario.rossi@example.com", "Password1")
        changeState(run)
        // no code: the field says so and nothing is sent
        authorize(run, "")
        assertNotNull(run.host.findViewById<EditText>(R.id.sca_code).error)
        assertEquals(R.id.scaHandleCard, run.navController.currentDestination?.id)
        // a wrong code: the backend refuses it and the card stays active
        authorizeWithSmsCode(run, right = false)
        assertTrue(run.texts().contains("Sospensione non riuscita"))
        assertEquals("ACTIVATED", cardState(run))
    }

    @Test
    fun thePinIsSentBySmsOnceTheSmsCodeAuthorizesIt() {
        val run = openCards("mario.rossi@example.com", "Password1")
        openOption(run, R.id.requestPINviaSMSContainer)
        assertEquals(R.id.cardRequestPinViaSmsFragment, run.navController.currentDestination?.id)
        run.host.findViewById<View>(R.id.card_request_pin_via_sms_icon_btn_primary).tap()
        run.settle(5)
        assertEquals(R.id.cardRequestPinViaSmsAuthorize, run.navController.currentDestination?.id)
        authorizeWithSmsCode(run)
        // the backend sends the card's PIN to the user's phone; the screen says so
        assertTrue(run.backend!!.messages().last().contains("the PIN of card"))
        assertTrue(run.texts().contains("PIN inviato"))
        run.host.findViewById<View>(R.id.card_request_pin_via_sms_success_button).tap()
        run.settle(5)
        assertEquals(R.id.cardManagementFragmentFromMenu, run.navController.currentDestination?.id)
    }

    /** The card's info at the backend (its b5CardInfo), asked with the app's user token. */
    private fun cardInfo(run: AppRun) = JsonParser.parseString(java.net.http.HttpClient.newHttpClient().send(
        java.net.http.HttpRequest.newBuilder(java.net.URI.create(run.backend!!.baseUrl() + "vertical/acme/sm/users/card/active/1.0.0/1001"))
            .header("Authorization", "Bearer " + o.TokenStore.getToken(o.ApiConstants.BEARER_USER_TOKEN)).build(),
        java.net.http.HttpResponse.BodyHandlers.ofString()
    ).body()).asJsonObject.getAsJsonObject("result").getAsJsonArray("cardsInfo")[0].asJsonObject.getAsJsonObject("b5CardInfo")

    /** The geographic area screen's option rows. */
    private fun areaOptions(run: AppRun): List<android.widget.RadioButton> {
        val list = run.host.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.geographic_area_options_rv)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById(R.id.radio_button_option) }
    }

    @Test
    fun theCardIsLimitedToItalyWithTheSmsCode() {
        val run = openCards("mario.rossi@example.com", "Password1")
        openOption(run, R.id.cardSettingsContainer)
        assertEquals(R.id.geographicAreaFragment, run.navController.currentDestination?.id)
        // the card can be used everywhere: that option is checked
        assertEquals(listOf(true, false, false), areaOptions(run).map { it.isChecked })
        areaOptions(run)[2].tap()
        run.settle(2)
        run.host.findViewById<View>(R.id.geographic_area_options_btn_primary).tap()
        run.settle(5)
        assertEquals(R.id.geographicAreaAuthorize, run.navController.currentDestination?.id)
        authorizeWithSmsCode(run)
        run.settle(5)
        // the backend keeps the new area; back on the area screen, Italy only is checked
        assertEquals("NATION_AREA", cardInfo(run).getAsJsonObject("geocontrolService").get("scope").asString)
        assertEquals(R.id.geographicAreaFragment, run.navController.currentDestination?.id)
        assertEquals(listOf(false, false, true), areaOptions(run).map { it.isChecked })
    }

    @Test
    fun aWrongSmsCodeSendsNoPin() {
        val run = openCards("mario.rossi@example.com", "Password1")
        openOption(run, R.id.requestPINviaSMSContainer)
        run.host.findViewById<View>(R.id.card_request_pin_via_sms_icon_btn_primary).tap()
        run.settle(5)
        authorizeWithSmsCode(run, right = false)
        // the backend refuses it: no PIN goes out, the screen asks to try again and stays
        assertTrue(run.backend!!.messages().none { it.contains("the PIN of card") })
        assertTrue(run.texts().contains("Ti chiediamo di riprovare"))
        assertEquals(R.id.cardRequestPinViaSmsAuthorize, run.navController.currentDestination?.id)
    }

    @Test
    fun leavingTheAreaScreenWithAChoiceAsksFirstAndKeepsTheArea() {
        val run = openCards("mario.rossi@example.com", "Password1")
        openOption(run, R.id.cardSettingsContainer)
        areaOptions(run)[1].tap()
        run.settle(2)
        run.host.onBackPressedDispatcher.onBackPressed()
        run.settle(2)
        // a choice not yet authorized: back asks before leaving; "Esci" goes back to the card
        assertEquals(R.id.geographicAreaFragment, run.navController.currentDestination?.id)
        run.dialog!!.findViewById<View>(R.id.primary_button).tap()
        run.settle(5)
        assertEquals(R.id.cardManagementFragmentFromMenu, run.navController.currentDestination?.id)
        assertEquals("WORLD_AREA", cardInfo(run).getAsJsonObject("geocontrolService").get("scope").asString)
    }

    @Test
    fun aSuspendedCardsPageTellsItsStateAndCallsCustomerService() {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("giuseppe.bianchi@example.com", "Giuseppe90")
        repeat(10) { if (run.navController.currentDestination?.id != R.id.gdprFragment) run.settle(2) }
        run.host.findViewById<View>(R.id.gdpr_confirm_button).tap()
        openCardScreen(run.settle())
        // his suspended card: its IBAN, its padlock, its state and the way back to an active card
        val texts = run.texts()
        assertTrue(texts.toString(), texts.contains("IT66A0306909606100000012345"))
        assertEquals(View.VISIBLE, run.host.findViewById<View>(R.id.locked_image).visibility)
        assertTrue(texts.toString(), texts.containsAll(listOf("La tua carta è sospesa.", "Puoi riattivarla quando vuoi da Gestisci carta.")))
        assertTrue(run.host.findViewById<View>(R.id.cardOptionsFloatingButton).isShown)
        val call = run.host.findViewById<View>(R.id.italy_number)
        call.tap()
        val dial = org.robolectric.Shadows.shadowOf(run.host).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:800000000", dial.dataString)
    }

    /** Logged in as Mario, the card screen on a backend whose card of his is changed by [edit] (seed.json's). */
    private fun openCardsOf(edit: (com.google.gson.JsonObject) -> Unit): AppRun {
        val seed = JsonParser.parseString(java.io.File("stubs/backend/seed.json").readText()).asJsonObject
        edit(seed.getAsJsonArray("prepaidCards")[0].asJsonObject)
        val file = java.io.File.createTempFile("seed", ".json").apply { writeText(seed.toString()); deleteOnExit() }
        return openCards("mario.rossi@example.com", "Password1", file.toPath())
    }

    /** A card that comes without its id: its settings row asks for nothing and leaves the options as they were, with no loader over them. */
    @Test
    fun theSettingsOfACardWithoutItsIdLeaveTheOptionsUsable() {
        val run = openCardsOf { it.remove("cardId") }
        openOption(run, R.id.cardSettingsContainer)
        assertEquals(View.GONE, it.albelor.base.controllers.LoaderController.loaderView!!.visibility)
        assertTrue(run.dialog!!.findViewById<View>(R.id.cardManagementFragmentConstraint).isShown)
    }

    /** A suspended card whose balance can't be read (it comes without its id) still has its padlock. */
    @Test
    fun aSuspendedCardWithoutItsBalanceHasItsPadlock() {
        val run = openCardsOf { it.remove("cardId"); it.addProperty("statusName", "LOCKEDPH") }
        assertEquals(View.VISIBLE, run.host.findViewById<View>(R.id.locked_image).visibility)
    }

    /** Logs [user] in and opens the profile's card documents from the drawer's user header. */
    private fun openDocuments(user: String, password: String): AppRun {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.logIn(user, password)
        run.openProfile()
        run.host.findViewById<View>(R.id.clCardDocuments).tap()
        return run.settle(5)
    }

    /** The document rows of the documents screen, by title. */
    private fun documentRows(run: AppRun): Map<String, View> {
        val list = run.host.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.profile_card_documents_recycler)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView as android.widget.TextView }
            .associateBy { it.text.toString() }
    }

    /** Confirms the document picker's choice; the PDF that the app then opens (once it is downloaded), as text. */
    private fun openChosenPdf(run: AppRun): String {
        run.dialog!!.findViewById<View>(R.id.confirm_action).tap()
        var view: android.content.Intent? = null
        for (i in 0 until 300) {
            view = org.robolectric.Shadows.shadowOf(run.host).nextStartedActivity
            if (view != null) break
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(30)
        }
        assertEquals(android.content.Intent.ACTION_VIEW, view!!.action)
        assertEquals("application/pdf", view.type)
        // shared through the app's file provider, from its cache
        assertEquals("com.ixmetor.albelor.provider", view.data!!.authority)
        assertTrue(view.data!!.lastPathSegment!!.endsWith(".pdf"))
        return java.io.File(run.host.cacheDir, view.data!!.lastPathSegment!!).readBytes().toString(Charsets.ISO_8859_1)
    }

    @Test
    fun anAccountStatementAndTheSignedContractOpenAsPdf() {
        val run = openDocuments("mario.rossi@example.com", "Password1")
        assertEquals(R.id.cardDocumentsFragment, run.navController.currentDestination?.id)
        // an active card, activated over a year ago: all four rows, the reports can be asked for
        val rows = documentRows(run)
        assertEquals(listOf("Contratto della carta", "Certificazione IBAN", "Estratto conto", "Riepilogo spese"), rows.keys.toList())
        rows.getValue("Estratto conto").tap()
        run.settle(5)
        // the card's two statements, by date; the newest is chosen
        val picker = run.dialog!!.findViewById<android.widget.NumberPicker>(R.id.popup_number_picker)
        assertEquals(listOf("30/04/2025", "31/05/2025"), picker.displayedValues.toList())
        val statement = openChosenPdf(run)
        assertTrue(statement.startsWith("%PDF"))
        assertTrue(statement.contains("Estratto conto - card 5355********1234"))
        assertTrue(statement.contains("Spesa"))
        // the loader shown for the download is gone once the PDF opens
        assertFalse(run.settle(1).host.findViewById<View>(R.id.loading_screen).isShown)

        // the signed documents: the year, then the document
        run.host.findViewById<View>(R.id.profile_card_documents_signed).tap()
        run.settle(5)
        assertEquals(2024, run.dialog!!.findViewById<android.widget.NumberPicker>(R.id.popup_number_picker).value)
        run.dialog!!.findViewById<View>(R.id.confirm_action).tap()
        run.settle(5)
        assertTrue(openChosenPdf(run).contains("Contratto carta prepagata - card 5355********1234"))
    }

    @Test
    fun aReportWithNoneStoredAsksForNoFile() {
        val run = openDocuments("mario.rossi@example.com", "Password1")
        documentRows(run).getValue("Riepilogo spese").tap()
        run.settle(5)
        // the card has no expense summary: the picker says so, and its button only closes it
        assertTrue(run.texts().contains("Nessun documento disponibile"))
        run.dialog!!.findViewById<View>(R.id.confirm_action).tap()
        run.settle(5)
        assertNull(run.dialog)
    }

    @Test
    fun theContractIsSentByMailWithItsDocument() {
        val run = openDocuments("mario.rossi@example.com", "Password1")
        documentRows(run).getValue("Contratto della carta").tap()
        run.settle(5)
        assertEquals(R.id.sendMailFragment, run.navController.currentDestination?.id)
        run.host.findViewById<EditText>(R.id.mail_message).setText("Inviatemi il contratto")
        run.host.findViewById<View>(R.id.mail_send).tap()
        run.settle(5)
        val sent = run.backend!!.messages().single { it.contains("Inviatemi il contratto") }
        assertTrue(sent, sent.contains("CARD_DOCUMENTS") && sent.contains("\"document\""))
    }

    @Test
    fun theProfileCheckFromAPushCallsCustomerService() {
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1")
        run.tapPush(o.Screen.VERIFY_WIRECARD_PROFILE.route, "Verifica il tuo profilo")
        assertEquals(R.id.verifyProfileFragment, run.navController.currentDestination?.id)
        run.host.findViewById<View>(R.id.foreign_countries_number).tap()
        assertEquals("tel:+390212345678", org.robolectric.Shadows.shadowOf(run.host).nextStartedActivity.dataString)
    }
}
