package o

import android.view.View
import app.getInstance
import app.session
import android.widget.CheckBox
import com.google.gson.JsonParser
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openFromDrawer
import com.ixmetor.albelor.tap
import com.ixmetor.albelor.typeOtp
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The drawer's "Scopri la carta" presents the prepaid card; a user with a full profile starts the purchase online. */
@RunWith(RobolectricTestRunner::class)
class DiscoverCardJobTest {
    private var run: AppRun? = null

    /** Each test starts the app afresh: no user from an earlier test in this JVM. */
    @Before
    fun freshStart() = UserSession.clearSession()

    @After
    fun stop() {
        run?.stop()
    }

    /** The personal data are confirmed with the residence of the user's profile, the card goes there, then the income step's answers. */
    @Test
    fun confirmThePersonalDataAndTheResidence() {
        val run = AppRun().launch().settle().also { run = it }
        run.startPurchase()
        run.confirmStep()
        assertEquals(R.id.deliveryAddressFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().contains("CORSO Buenos Aires 12, 20124 MILANO (MI)"))
        val session = run.retrieveOnboarding()
        assertEquals("INSERT_DOMICILE_DATA", session.getAsJsonArray("nextActions")[0].asString)
        val data = JsonParser.parseString(session.get("anagraphicDataString").asString).asJsonObject
        assertEquals("CNTPLA88D12F205K", data.getAsJsonObject("birth").get("fiscalCode").asString)
        assertEquals("20124", data.getAsJsonObject("residenceAddress").get("zipCode").asString)

        // the card goes to the residence; then profession, income and tax residence
        run.confirmStep()
        assertEquals(R.id.incomeInformationFragment, run.navController.currentDestination?.id)
        val submit = run.host.findViewById<View>(R.id.income_information_btn_primary)
        submit.tap()
        run.settle(2)
        assertTrue(run.texts().contains("Rispondi a tutte le domande."))
        assertEquals("INSERT_SURVEY_DATA", run.retrieveOnboarding().getAsJsonArray("nextActions")[0].asString)
        run.answerIncome()
        assertEquals(R.id.osOcrInstructions, run.navController.currentDestination?.id)
        val survey = JsonParser.parseString(run.retrieveOnboarding().get("surveyDataString").asString).asJsonObject
        assertEquals("003", survey.get("occupation").asString)
        assertEquals("012", survey.get("incomeBracket").asString)
        assertFalse(survey.get("pep").asBoolean)
    }

    /** The card goes to another address, typed in: once the lookup finds it, it is sent as the delivery address. */
    @Test
    fun anotherDeliveryAddressIsTypedIn() {
        val run = AppRun().launch().settle().also { run = it }
        run.startPurchase()
        run.confirmStep()
        run.host.findViewById<View>(R.id.radio2).tap()
        run.settle(2)
        run.typeAddress("MILANO", "MILANO", "Corso Buenos Aires", "12", "20124")
        run.confirmStep()
        assertEquals(R.id.incomeInformationFragment, run.navController.currentDestination?.id)
        val domicile = JsonParser.parseString(run.retrieveOnboarding().get("domicileDataString").asString).asJsonObject
        assertFalse(domicile.get("domicileMatchesResidence").asBoolean)
        val address = domicile.getAsJsonObject("domicileAddress")
        assertEquals("MILANO", address.getAsJsonObject("prov").get("name").asString)
        assertEquals("12", address.get("number").asString)
        assertEquals("20124", address.get("zipCode").asString)
    }

    /** The municipality tapped before any province asks nothing and leaves no loader over the form. */
    @Test
    fun theMunicipalityBeforeTheProvinceLeavesTheFormFree() {
        val run = AppRun().launch().settle().also { run = it }
        run.startPurchase()
        run.confirmStep()
        run.host.findViewById<View>(R.id.radio2).tap()
        run.settle(2)
        run.host.findViewById<View>(R.id.municipality_et_value).tap()
        run.settle(3)
        assertFalse(run.host.findViewById<View>(R.id.loading_screen).isShown)
    }

    /** A US tax residence asks its TIN, a foreign one the country and its code (NIF, one too short first); both go with the answers. */
    @Test
    fun aForeignTaxResidenceAsksItsTaxCodes() {
        val run = AppRun().launch().settle().also { run = it }
        run.startPurchase()
        run.confirmStep()
        run.confirmStep()
        run.choose(R.id.income_information_what_profession_selectbox, "Lavoratore dipendente")
        run.choose(R.id.income_information_income_bracket_selectbox, "Da 15.000 a 30.000 €")
        run.host.findViewById<View>(R.id.radio_button_politically_exposed_person_no).tap()
        run.host.findViewById<View>(R.id.radio_button_tax_residence_in_usa_yes).tap()
        run.settle(3)
        assertEquals(R.id.tinFragment, run.navController.currentDestination?.id)
        run.host.findViewById<android.widget.EditText>(R.id.tin_et).setText("12345678")
        run.host.findViewById<View>(R.id.income_information_tin_code_btn).tap()
        run.settle(3)
        run.host.findViewById<View>(R.id.radio_button_tax_residence_outside_italy_yes).tap()
        run.settle(3)
        assertEquals(R.id.incomeInformationNifCodeFragment, run.navController.currentDestination?.id)
        run.choose(R.id.income_information_nif_code_ocse_selectbox0, "GERMANIA")
        val nif = run.host.findViewById<EditTextHolder>(R.id.income_information_nif_code_edit0)
        nif.editText!!.setText("DE12")
        run.host.findViewById<View>(R.id.income_information_nif_code_btn_primary).tap()
        run.settle(2)
        assertEquals("Il codice NIF ha almeno 5 caratteri", nif.error)
        nif.editText!!.setText("DE123456")
        run.host.findViewById<View>(R.id.income_information_nif_code_btn_primary).tap()
        run.settle(3)
        assertEquals(R.id.incomeInformationFragment, run.navController.currentDestination?.id)
        run.host.findViewById<View>(R.id.income_information_btn_primary).tap()
        run.settle(5)
        assertEquals(R.id.osOcrInstructions, run.navController.currentDestination?.id)
        val survey = JsonParser.parseString(run.retrieveOnboarding().get("surveyDataString").asString).asJsonObject
        assertEquals("912345678", survey.get("tin").asString)
        val residence = survey.getAsJsonArray("OCSEData")[0].asJsonObject
        assertEquals("GERMANIA", residence.getAsJsonObject("country").get("name").asString)
        assertEquals("DE123456", residence.get("nif").asString)
    }

    /** A purchase whose profile's residence the address check doesn't find, past the personal data. */
    private fun purchaseWithAResidenceNotFound(): AppRun {
        val seed = java.io.File("stubs/backend/seed.json").readText().replace("Corso Buenos Aires 12", "Via Inesistente 5")
        val file = java.nio.file.Files.createTempFile("seed", ".json").also { it.toFile().writeText(seed) }
        val run = AppRun(file).launch().settle().also { run = it }
        run.startPurchase()
        run.confirmStep()
        return run
    }

    /** An address typed that isn't found as typed offers the streets of that name in a sheet; the one picked is checked and sent. */
    @Test
    fun anAddressNotFoundAsTypedOffersItsCandidates() {
        val run = purchaseWithAResidenceNotFound()
        run.typeAddress("ROMA", "FIUMICINO", "Buenos Aires", "12", "00054")
        run.confirmStep()

        val sheet = run.dialog!!.window!!.decorView
        val row = sheet.findViewById<android.widget.RadioButton>(R.id.radio_selector)
        assertEquals("FIUMICINO - Buenos Aires 12, 20124", row.text.toString())
        for (view in listOf(row, sheet.findViewById<View>(R.id.check_code_continue))) {
            view.tap()
            run.settle(5)
        }
        assertEquals(R.id.deliveryAddressFragment, run.navController.currentDestination?.id)
        val session = run.retrieveOnboarding()
        val residence = JsonParser.parseString(session.get("anagraphicDataString").asString).asJsonObject.getAsJsonObject("residenceAddress")
        assertEquals("Buenos Aires", residence.get("street").asString)
        assertEquals("20124", residence.get("zipCode").asString)
        assertEquals("FIUMICINO", residence.getAsJsonObject("city").get("name").asString)
    }

    /** A residence that the address check doesn't find is typed in by hand; an incomplete form sends nothing. */
    @Test
    fun aResidenceThatIsntFoundIsTypedInByHand() {
        val run = purchaseWithAResidenceNotFound()
        assertEquals(R.id.osKoAddressFragment, run.navController.currentDestination?.id)

        run.host.findViewById<View>(R.id.province_et_value).tap()
        run.settle(3)
        run.pick("MILANO")
        run.host.findViewById<View>(R.id.confirmButton).tap()
        run.settle(2)
        assertTrue(run.texts().contains("Compila tutti i campi dell'indirizzo."))
        assertEquals(R.id.osKoAddressFragment, run.navController.currentDestination?.id)

        run.typeAddress("MILANO", "MILANO", "Corso Buenos Aires", "12", "20124")
        run.confirmStep()
        assertEquals(R.id.deliveryAddressFragment, run.navController.currentDestination?.id)
        val session = run.retrieveOnboarding()
        assertEquals("INSERT_DOMICILE_DATA", session.getAsJsonArray("nextActions")[0].asString)
        val residence = JsonParser.parseString(session.get("anagraphicDataString").asString).asJsonObject.getAsJsonObject("residenceAddress")
        assertEquals("Buenos Aires", residence.get("street").asString)
        assertEquals("12", residence.get("number").asString)
        assertEquals("MILANO", residence.getAsJsonObject("city").get("name").asString)
    }

    /** Once another province is chosen, its own municipalities are offered, not those of the province before. */
    @Test
    fun theMunicipalitiesAreThoseOfTheProvinceChosen() {
        val run = purchaseWithAResidenceNotFound()
        run.typeAddress("ROMA", "FIUMICINO", "Via Roma", "1", "00054")
        run.typeAddress("MILANO", "MILANO", "Corso Buenos Aires", "12", "20124")
        assertEquals("MILANO", run.host.findViewById<android.widget.EditText>(R.id.municipality_et_value).text.toString())
    }

    @Test
    fun discoverTheCardAndStartThePurchase() {
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("paolo.conti@example.com", "Paolo2024")
        run.openFromDrawer(R.string.menu_card_dscover)
        assertEquals(R.id.discoverCardFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().containsAll(listOf("La carta prepagata con IBAN", "Ricevi bonifici sul tuo IBAN", "Paga online e nei negozi", "[button] Richiedi la carta")))

        run.host.findViewById<View>(R.id.discover_card_btn_primary).tap()
        run.settle(5)
        assertEquals(R.id.onboardingDisambiguation, run.navController.currentDestination?.id)
        run.host.findViewById<View>(R.id.os_disambiguation_buy_card).tap()
        run.settle(5)
        assertEquals(R.id.docInfoFragment, run.navController.currentDestination?.id)

        val start = run.host.findViewById<View>(R.id.os_doc_info_confirm_button)
        assertFalse(start.isEnabled)
        run.host.findViewById<CheckBox>(R.id.os_doc_info_privacy_checkbox).tap()
        start.tap()
        // the service's next action (INSERT_ANAGRAPHIC_DATA) opens the personal-data step with what the tax code tells
        run.settle(5)
        assertEquals(R.id.confirmPersonalDataFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().containsAll(listOf("Paolo", "Conti", "CNTPLA88D12F205K", "1988-04-12", "M", "MILANO")))
        val session = run.retrieveOnboarding()
        assertTrue(session.get("sessionId").asString.startsWith("OBD"))
        assertEquals("INSERT_ANAGRAPHIC_DATA", session.getAsJsonArray("nextActions")[0].asString)
        assertEquals(session.get("sessionId").asString, app.CardSession.getInstance().value.session?.sessionId)
    }

    /**
     * A guest: the card's button opens the purchase screen, whose "Accedi" asks for the login first, on this new device
     * certified with the SMS code; once logged in, the purchase goes on as a user's (no purchase under way: back to the card's page, whose button now leads to the purchase).
     */
    @Test
    fun aGuestIsAskedToLogInToBuyTheCard() {
        val run = AppRun().launch().settle().also { run = it }
        fun tap(id: Int) = run.host.findViewById<View>(id).tap().also { run.settle(5) }
        run.openFromDrawer(R.string.menu_card_dscover)
        tap(R.id.discover_card_btn_primary)
        assertEquals(R.id.osPurchaseCardFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().containsAll(listOf("[button] Accedi", "[button] Registrati")))
        tap(R.id.os_purchase_card_login)
        assertEquals(R.id.profile_login, run.navController.currentDestination?.id)
        run.host.findViewById<android.widget.EditText>(R.id.login_username).setText("paolo.conti@example.com")
        run.host.findViewById<android.widget.EditText>(R.id.login_password).setText("Paolo2024")
        tap(R.id.login_button)
        // a new device: the certify screen takes the SMS code that the backend sends
        assertEquals(R.id.certifyDeviceFragment, run.navController.currentDestination?.id)
        run.typeOtp(run.backend!!.messages().last().substringAfterLast(' '))
        assertEquals(R.id.discoverCardFragment, run.navController.currentDestination?.id)
        // what stood below the login stands below the card's page, as on a device already known: back leads home, not to the login form
        assertEquals(R.id.homeFragment, run.navController.previousBackStackEntry?.destination?.id)
        tap(R.id.discover_card_btn_primary)
        tap(R.id.os_disambiguation_buy_card)
        assertEquals(R.id.docInfoFragment, run.navController.currentDestination?.id)
    }

    @Test
    fun withoutAWebLinkTheTermsOpenInTheAppsWebView() {
        val run = AppRun().launch().settle().also { run = it }
        run.openFromDrawer(R.string.menu_card_dscover)
        // the backend's terms link is empty, not a web address: the onboarding's terms document opens in the app
        run.host.findViewById<View>(R.id.os_discover_card_tc).tap()
        run.settle(5)
        assertEquals(R.id.secureWebViewFragment, run.navController.currentDestination?.id)
        // titled in the toolbar as the card's page names it
        val title = run.host.findViewById<android.widget.TextView>(R.id.toolbar_title)
        assertTrue(title.isShown && title.text.toString() == "Termini e condizioni")
        assertEquals(null, org.robolectric.Shadows.shadowOf(run.host).nextStartedActivity)
    }

    /** The address form: [province] and [city] picked from their lists, [street], [number] and [cap] typed. */
    private fun AppRun.typeAddress(province: String, city: String, street: String, number: String, cap: String) {
        for ((box, label) in listOf(R.id.province_et_value to province, R.id.municipality_et_value to city)) {
            host.findViewById<View>(box).tap()
            settle(3)
            pick(label)
        }
        host.findViewById<android.widget.EditText>(R.id.address_et_value).setText(street)
        host.findViewById<android.widget.EditText>(R.id.civic_et_value).setText(number)
        host.findViewById<android.widget.EditText>(R.id.cap_et_value).setText(cap)
    }
}
