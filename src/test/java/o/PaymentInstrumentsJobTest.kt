/*
 * Exercises the profile's payment-instruments screen against the stub backend. The tests cover
 * listing a saved card and the app's prepaid card, removing the saved card, and a removal the
 * backend refuses. Each test clears the user session, launches, logs in, opens the profile and
 * taps the payments row. openCardRemoval shares that path for both removal tests and stops on the
 * removal screen with the saved card's delete tapped. Removals are checked both on screen and, for
 * the successful one, by asking the backend for the user's cards with the app's own token.
 */
package o

import android.view.View
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.getAsUser
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openProfile
import com.ixmetor.albelor.rows
import com.ixmetor.albelor.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The profile's payments row lists the user's saved payment instruments. */
@RunWith(RobolectricTestRunner::class)
class PaymentInstrumentsJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        // Skipped when no run was launched.
        run?.stop()
    }

    @Test
    fun paymentsRowListsTheSavedCards() {
        // The session is cleared through a static call before launch, so state left in the process
        // by an earlier test does not carry into this run.
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1").openProfile()
        run.host.findViewById<View>(R.id.clPaymentType).tap()
        run.settle(5)

        assertEquals(R.id.paymentModesFragment, run.navController.currentDestination?.id)
        val rows = run.rows(R.id.payment_modes_list)
        // The test data must yield exactly two instruments, the saved card and the prepaid card;
        // any other count fails here.
        assertEquals(2, rows.size)
        val texts = run.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Metodi di pagamento", "4111********1111", "09/28", "Carta MARIO ROSSI")))
        // The saved visa card offers its removal; the prepaid card of the app offers none.
        val saved = rows.single { it.findViewById<android.widget.TextView>(R.id.cardNumber).text == "4111********1111" }
        assertEquals(View.VISIBLE, saved.findViewById<View>(R.id.actionsContainer).visibility)
        // Exactly one row hides its actions, which together with the previous check leaves the
        // prepaid card as that row.
        assertEquals(1, rows.count { it.findViewById<View>(R.id.actionsContainer).visibility == View.GONE })
        // Back through the dispatcher leaves the list and must land on the profile.
        run.host.onBackPressedDispatcher.onBackPressed()
        run.settle(5)
        assertEquals(R.id.profileFragment, run.navController.currentDestination?.id)
    }

    /** Logged in, from the profile's payments list: the saved card's "Elimina". */
    private fun openCardRemoval(): AppRun {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1").openProfile()
        run.host.findViewById<View>(R.id.clPaymentType).tap()
        run.settle(5)
        // single throws when no row, or more than one row, shows this card number.
        run.rows(R.id.payment_modes_list).single { it.findViewById<android.widget.TextView>(R.id.cardNumber).text == "4111********1111" }
            .findViewById<View>(R.id.deleteBtn).tap()
        // settle returns the run itself, so the removal screen's run is handed straight to the
        // caller.
        return run.settle(2)
    }

    /** From the payments list, the saved card's "Elimina": its data shown, the removal confirmed; gone from the list and the backend. */
    @Test
    fun savedCardIsRemoved() {
        val run = openCardRemoval()
        assertEquals(R.id.removeCreditCardFragment, run.navController.currentDestination?.id)
        // The removal screen shows the expiry as a separate unpadded year and month ("2028" and
        // "9"), while the list shows it as "09/28".
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("MARIO ROSSI", "4111********1111", "2028", "9", "visa")))
        run.host.findViewById<View>(R.id.remove_credit_card_confirm).tap()
        run.settle(5)
        assertEquals(R.id.paymentModesFragment, run.navController.currentDestination?.id)
        // Only the prepaid card remains after the removal.
        assertEquals(1, run.rows(R.id.payment_modes_list).size)
        assertFalse(run.texts().toString(), run.texts().contains("4111********1111"))
        // The removed card's instrument id is the same one deleted directly in the refused-removal
        // test.
        assertFalse(run.getAsUser("vertical/ixmetor/wrapper/cards/1.0.0/1001").toString().contains("PI7001"))
    }

    /** A card already removed elsewhere: the backend refuses its removal, the user is told so back on the list. */
    @Test
    fun refusedRemovalIsTold() {
        val run = openCardRemoval()
        // Deletes the same card straight on the backend with the user's token before the confirm
        // tap, so the app's own removal targets a card that no longer exists; the response of this
        // call is ignored.
        java.net.http.HttpClient.newHttpClient().send(
            java.net.http.HttpRequest.newBuilder(java.net.URI.create(run.backend!!.baseUrl() + "vertical/acme/wrapper/sec/cards/1.0.0"))
                .header("Authorization", "Bearer " + TokenStore.getToken(ApiConstants.BEARER_USER_TOKEN))
                .method("DELETE", java.net.http.HttpRequest.BodyPublishers.ofString("{\"payInstrId\":\"PI7001\"}")).build(),
            java.net.http.HttpResponse.BodyHandlers.ofString()
        )
        run.host.findViewById<View>(R.id.remove_credit_card_confirm).tap()
        run.settle(5)
        assertEquals(R.id.paymentModesFragment, run.navController.currentDestination?.id)
        // The refusal is reported on the list screen the app returns to, not on the removal
        // screen.
        assertTrue(run.texts().toString(), run.texts().contains("Si è verificato un errore"))
    }
}
