package o

import android.view.View
import android.widget.CheckBox
import android.widget.ListView
import com.google.gson.JsonParser
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 23: the drawer's "Scopri la carta" presents the prepaid card; a user with a full profile starts the purchase online. */
@RunWith(RobolectricTestRunner::class)
class DiscoverCardJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    private fun AppRun.openDrawerEntry(label: Int) {
        host.findViewById<View>(R.id.toolbar_hamburger_menu).performClick()
        val menu = host.findViewById<ListView>(R.id.lvMenuItems)
        val entry = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItems.MenuItem).label == label }
        menu.adapter.getView(entry, null, menu).performClick()
        settle(5)
    }

    /** The user's onboarding on the backend (RETRIEVE_DIGITAL_ON_BOARDING), with the app's own token. */
    private fun AppRun.retrieveOnboarding() = JsonParser.parseString(HttpClient.newHttpClient().send(
        HttpRequest.newBuilder(URI.create(backend!!.baseUrl() + "vertical/acme/sm/enrollment/obd/1.0.0"))
            .header("Content-Type", "application/json")
            .header("Authorization", "Bearer " + TokenStore.getToken(ApiConstants.BEARER_USER_TOKEN))
            .POST(HttpRequest.BodyPublishers.ofString("{\"action\":\"RETRIEVE_DIGITAL_ON_BOARDING\"}")).build(),
        HttpResponse.BodyHandlers.ofString()
    ).body()).asJsonObject.getAsJsonObject("result")

    /** Job 23's steps up to the personal-data screen. */
    private fun AppRun.startPurchase() {
        logIn("paolo.conti@example.com", "Paolo2024")
        openDrawerEntry(R.string.menu_card_dscover)
        host.findViewById<View>(R.id.discover_card_btn_primary).performClick()
        settle(5)
        host.findViewById<View>(R.id.os_disambiguation_buy_card).performClick()
        settle(5)
        host.findViewById<CheckBox>(R.id.os_doc_info_privacy_checkbox).performClick()
        host.findViewById<View>(R.id.os_doc_info_confirm_button).performClick()
        settle(5)
    }

    /** Job 25: the personal data are confirmed with the residence of the user's profile, the card goes there, then the income step's answers. */
    @Test
    fun confirmThePersonalDataAndTheResidence() {
        val run = AppRun().launch().settle().also { run = it }
        run.startPurchase()
        run.host.findViewById<View>(R.id.confirmButton).performClick()
        run.settle(5)
        assertEquals(R.id.deliveryAddressFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().contains("CORSO Buenos Aires 12, 20124 MILANO (MI)"))
        val session = run.retrieveOnboarding()
        assertEquals("INSERT_DOMICILE_DATA", session.getAsJsonArray("nextActions")[0].asString)
        val data = JsonParser.parseString(session.get("anagraphicDataString").asString).asJsonObject
        assertEquals("CNTPLA88D12F205K", data.getAsJsonObject("birth").get("fiscalCode").asString)
        assertEquals("20124", data.getAsJsonObject("residenceAddress").get("zipCode").asString)

        // the card goes to the residence; then profession, income and tax residence
        run.host.findViewById<View>(R.id.confirmButton).performClick()
        run.settle(5)
        assertEquals(R.id.incomeInformationFragment, run.navController.currentDestination?.id)
        val submit = run.host.findViewById<View>(R.id.income_information_btn_primary)
        submit.performClick()
        run.settle(2)
        assertTrue(run.texts().contains("Rispondi a tutte le domande."))
        assertEquals("INSERT_SURVEY_DATA", run.retrieveOnboarding().getAsJsonArray("nextActions")[0].asString)
        run.choose(R.id.income_information_what_profession_selectbox, "Lavoratore dipendente")
        run.choose(R.id.income_information_income_bracket_selectbox, "Da 15.000 a 30.000 €")
        for (id in listOf(R.id.radio_button_politically_exposed_person_no, R.id.radio_button_tax_residence_in_usa_no, R.id.radio_button_tax_residence_outside_italy_no))
            run.host.findViewById<View>(id).performClick()
        submit.performClick()
        run.settle(5)
        assertEquals(R.id.osOcrInstructions, run.navController.currentDestination?.id)
        val survey = JsonParser.parseString(run.retrieveOnboarding().get("surveyDataString").asString).asJsonObject
        assertEquals("003", survey.get("occupation").asString)
        assertEquals("012", survey.get("incomeBracket").asString)
        assertFalse(survey.get("pep").asBoolean)
    }

    /** Opens the picker [box] and taps its option [label]. */
    private fun AppRun.choose(box: Int, label: String) {
        host.findViewById<View>(box).findViewById<View>(R.id.select_box_container).performClick()
        settle(2)
        val sheet = (host.supportFragmentManager.findFragmentByTag("BSDFragment") as androidx.fragment.app.DialogFragment).dialog!!
        fun find(v: View): View? = if (v is android.widget.TextView && v.text.toString() == label) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(sheet.window!!.decorView)!!.performClick()
        settle(2)
    }

    @Test
    fun discoverTheCardAndStartThePurchase() {
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("paolo.conti@example.com", "Paolo2024")
        run.openDrawerEntry(R.string.menu_card_dscover)
        assertEquals(R.id.discoverCardFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().containsAll(listOf("La carta prepagata con IBAN", "Ricevi bonifici sul tuo IBAN", "Paga online e nei negozi", "[button] Richiedi la carta")))

        run.host.findViewById<View>(R.id.discover_card_btn_primary).performClick()
        run.settle(5)
        assertEquals(R.id.onboardingDisambiguation, run.navController.currentDestination?.id)
        run.host.findViewById<View>(R.id.os_disambiguation_buy_card).performClick()
        run.settle(5)
        assertEquals(R.id.docInfoFragment, run.navController.currentDestination?.id)

        val start = run.host.findViewById<View>(R.id.os_doc_info_confirm_button)
        assertFalse(start.isEnabled)
        run.host.findViewById<CheckBox>(R.id.os_doc_info_privacy_checkbox).performClick()
        start.performClick()
        // the service's next action (INSERT_ANAGRAPHIC_DATA) opens the personal-data step with what the tax code tells
        run.settle(5)
        assertEquals(R.id.confirmPersonalDataFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().containsAll(listOf("Paolo", "Conti", "CNTPLA88D12F205K", "1988-04-12", "M", "MILANO")))
        val session = run.retrieveOnboarding()
        assertTrue(session.get("sessionId").asString.startsWith("OBD"))
        assertEquals("INSERT_ANAGRAPHIC_DATA", session.getAsJsonArray("nextActions")[0].asString)
        assertEquals(session.get("sessionId").asString, app.CardSession.getInstance().value.session?.sessionId)
    }

    /** Job 23, a guest: the card's button opens the purchase screen, whose "Accedi" asks for the login first. */
    @Test
    fun aGuestIsAskedToLogInToBuyTheCard() {
        val run = AppRun().launch().settle().also { run = it }
        run.openDrawerEntry(R.string.menu_card_dscover)
        run.host.findViewById<View>(R.id.discover_card_btn_primary).performClick()
        run.settle(5)
        assertEquals(R.id.osPurchaseCardFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().containsAll(listOf("[button] Accedi", "[button] Registrati")))
        run.host.findViewById<View>(R.id.os_purchase_card_login).performClick()
        run.settle(5)
        assertEquals(R.id.profile_login, run.navController.currentDestination?.id)
    }

    @Test
    fun withoutAWebLinkTheTermsOpenInTheAppsWebView() {
        val run = AppRun().launch().settle().also { run = it }
        run.openDrawerEntry(R.string.menu_card_dscover)
        // the backend's terms link is empty, not a web address: the onboarding's terms document opens in the app
        run.host.findViewById<View>(R.id.os_discover_card_tc).performClick()
        run.settle(5)
        assertEquals(R.id.secureWebViewFragment, run.navController.currentDestination?.id)
        assertEquals(null, org.robolectric.Shadows.shadowOf(run.host).nextStartedActivity)
    }
}
