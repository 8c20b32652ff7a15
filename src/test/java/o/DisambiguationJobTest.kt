package o

import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.backendProfile
import com.ixmetor.albelor.getAsUser
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openFromDrawer
import com.ixmetor.albelor.rowsOf
import com.ixmetor.albelor.shownScreen
import com.ixmetor.albelor.tap
import com.ixmetor.albelor.tapPush
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A light user (Laura) asks for the pagoPA page, which is for full users only, and lands on
 * the choice between a card bought at a shop and a new registration; the shop card's id, checked by
 * the backend, makes the card hers and the account full, and the page asked for opens.
 */
@RunWith(RobolectricTestRunner::class)
class DisambiguationJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    private fun openDisambiguation(): AppRun {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("laura.verdi@example.com", "Laura2024")
        run.tapPush("exampleapp://publicadministration", "Paga i tuoi avvisi pagoPA")
        run.host.findViewById<View>(R.id.public_administration_pago_pa_card).tap()
        run.settle(5)
        assertEquals(run.texts().toString(), R.id.profile_disambiguation, run.navController.currentDestination?.id)
        return run
    }

    private fun AppRun.confirmCard(cardId: String): TextInputLayout? {
        host.findViewById<EditText>(R.id.card_id).setText(cardId)
        host.findViewById<View>(R.id.first_radio).tap()
        host.findViewById<View>(R.id.confirm_button).tap()
        settle(5)
        return host.findViewById<TextInputLayout?>(R.id.card_id_sti)
    }

    @Test
    fun theShopCardBecomesTheUsersAndThePageAskedForOpens() {
        val run = openDisambiguation()
        run.confirmCard("500900001")
        // the page asked for (pagoPA's tutorial) opens, and leads on now that the account is full
        run.host.findViewById<View>(R.id.pago_pa_tutorial_done_b).tap()
        run.settle(5)
        assertEquals(run.texts().toString(), R.id.pagoPaShotAndPayFragment, run.navController.currentDestination?.id)
        assertEquals("FULL", run.backendProfile(1002).get("profileType").asString)
        val cards = run.getAsUser("vertical/acme/sm/users/card/active/1.0.0/1002").asJsonObject.getAsJsonArray("cardsInfo")
        assertEquals(1, cards.size())
    }

    @Test
    fun searchAndServicesPagoPaAskTheLightUserTheSame() {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("laura.verdi@example.com", "Laura2024")
        run.host.findViewById<View>(R.id.home_search_box).tap()
        run.settle(5)
        rowsOf(run.shownScreen.findViewById(R.id.fragment_search_recycler))
            .first { it.findViewById<android.widget.TextView>(R.id.frequent_search_item_description).text.toString() == "pagoPA" }.tap()
        run.settle(5)
        assertEquals(R.id.profile_disambiguation, run.navController.currentDestination?.id)
        // back home, the services' pagoPA asks the same
        repeat(2) { run.host.onBackPressed(); run.settle(3) }
        assertEquals(R.id.homeFragment, run.navController.currentDestination?.id)
        rowsOf(run.openFromDrawer(R.string.menu_services).findViewById(R.id.recycler_fragment_list), 1920)
            .first { it.findViewById<android.widget.TextView>(R.id.item_recharge_tv_title).text.toString() == "pagoPA" }.tap()
        run.settle(5)
        assertEquals(R.id.profile_disambiguation, run.navController.currentDestination?.id)
    }

    @Test
    fun aMissingShortOrUnknownCardIdStaysOnTheCardField() {
        val run = openDisambiguation()
        run.host.findViewById<View>(R.id.confirm_button).tap()
        assertEquals(View.VISIBLE, run.host.findViewById<View>(R.id.radio_error).visibility)
        assertEquals("Inserisci il codice della carta", run.confirmCard("")!!.error)
        assertEquals("Codice carta non trovato", run.confirmCard("5009")!!.error)
        // a card of another holder is not found at the backend
        assertEquals("Codice carta non trovato", run.confirmCard("500100001")!!.error)
        assertEquals(R.id.profile_disambiguation, run.navController.currentDestination?.id)
        assertEquals("LIGHT", run.backendProfile(1002).get("profileType").asString)
    }

}
