/*
 * Drives a payment's receipt screen from the archive: changing its category, deleting it behind a
 * confirmation dialog, and the failures shown when the payment has already gone from the backend.
 * Each test logs in with the default seed and checks both the screen and the backend's own list,
 * which payments() fetches through getAsUser. deleteElsewhere sends an HTTP DELETE for payment
 * 80001 with the app's bearer token. After that, the app's next call about that payment must show
 * "Transaction 80001 not found", and the user must stay on the current screen.
 */
package archive

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.getAsUser
import com.ixmetor.albelor.loggedIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openFromDrawer
import com.ixmetor.albelor.rowsOf
import com.ixmetor.albelor.shownScreen
import com.ixmetor.albelor.tap
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * From the app's start, a payment of the archive opens its detail (its receipt), takes
 * another category there, then leaves the archive once its deletion is confirmed.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentDetailJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /** The view [id] of the receipt on screen. */
    private fun AppRun.receipt(id: Int): View =
        rowsOf(shownScreen.findViewById(R.id.recycler_fragment_list), 20000).firstNotNullOf { it.findViewById<View>(id) }

    /**
     * Reads the backend's payments for user 1001 directly, independent of what the screen shows.
     */
    private fun AppRun.payments() = getAsUser("vertical/acme/wrapper/payments/1.0.0/1001").asJsonArray

    /** Logs Mario in and opens his payment's receipt from the archive. */
    private fun openPayment(): AppRun {
        // The default seed: the tests later expect exactly one payment in the backend's list.
        val run = loggedIn().also { run = it }
        // Row 0 is the only payment; the tap must lead to its receipt within the following settle.
        rowsOf(run.openFromDrawer(R.string.menu_movements_archive).findViewById(R.id.recyclerViewTransactions))[0].tap()
        run.settle(10)
        assertEquals(R.id.receiptSummaryFragment, run.navController.currentDestination?.id)
        return run
    }

    @Test
    fun aPaymentTakesAnotherCategoryThenLeavesTheArchive() {
        val run = openPayment()
        // Before any change, the payment shows category "Ricariche" and the ic_category_9 icon.
        assertEquals("Ricariche", (run.receipt(R.id.field_category_category_label) as TextView).text.toString())
        assertEquals(R.drawable.ic_category_9, shadowOf((run.receipt(R.id.field_category_iv_category) as ImageView).drawable).createdFromResId)

        // "modifica" offers the categories, the payment's own chosen; "Bollette" is kept by the backend
        run.receipt(R.id.field_category_category_modify).tap()
        run.settle(10)
        assertEquals(R.id.categoryFragment, run.navController.currentDestination?.id)
        // Each row of the category list is cast to a RadioButton; the cast fails if a row is any
        // other view.
        val choices = rowsOf(run.shownScreen.findViewById(R.id.recycler_fragment_list)).map { it as RadioButton }
        assertEquals(listOf("Bollette", "Ricariche", "Pubblica Amministrazione", "Bollo auto", "Carte regalo"), choices.map { it.text.toString() })
        // The payment's current category, Ricariche, is pre-checked at index 1.
        assertTrue(choices[1].isChecked)
        // Tapping Bollette saves the choice and returns to the receipt, which the next line
        // confirms.
        choices[0].tap()
        run.settle(10)
        assertEquals(R.id.receiptSummaryFragment, run.navController.currentDestination?.id)
        assertEquals("Bollette", (run.receipt(R.id.field_category_category_label) as TextView).text.toString())
        assertEquals(R.drawable.ic_category_1, shadowOf((run.receipt(R.id.field_category_iv_category) as ImageView).drawable).createdFromResId)
        // The backend now holds categoryId 1 for the payment, matching the Bollette label and the
        // ic_category_1 icon.
        assertEquals(1, run.payments()[0].asJsonObject.get("categoryId").asInt)

        // "delete" asks first; once confirmed the archive is back, without the payment, here and on the backend
        run.receipt(R.id.field_category_delete).tap()
        run.settle(3)
        // The confirmation dialog is the most recent one created by Robolectric.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_action).tap()
        run.settle(10)
        assertEquals(R.id.paymentTransactionFragment, run.navController.currentDestination?.id)
        // With its only payment deleted, the archive shows its empty view.
        assertEquals(View.VISIBLE, run.shownScreen.findViewById<View>(R.id.rv_empty_view).visibility)
        assertEquals(0, run.payments().size())
    }

    @Test
    fun cancellingTheDeletionKeepsThePayment() {
        val run = openPayment()
        run.receipt(R.id.field_category_delete).tap()
        run.settle(3)
        // Cancel instead of confirm: the dialog must close, and nothing must be deleted.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel_action).tap()
        run.settle(3)
        // dialog is null when no dialog is showing.
        assertEquals(null, run.dialog)
        assertEquals(R.id.receiptSummaryFragment, run.navController.currentDestination?.id)
        assertEquals(1, run.payments().size())
    }

    /** Payment 80001 leaves the archive from elsewhere (another device of Mario's). */
    private fun AppRun.deleteElsewhere() {
        // backend!! requires a run started with a backend. The token is taken from the app's
        // TokenStore so that the request acts as the logged-in user, and the response is not
        // checked.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(backend!!.baseUrl() + "vertical/acme/wrapper/payments/transaction/1.0.0/80001"))
            .header("Authorization", "Bearer " + o.TokenStore.getToken(o.ApiConstants.BEARER_USER_TOKEN)).DELETE().build(), HttpResponse.BodyHandlers.ofString())
    }

    @Test
    fun aPaymentDeletedMeanwhileShowsTheFailureInsteadOfItsReceipt() {
        val run = loggedIn().also { run = it }
        val row = rowsOf(run.openFromDrawer(R.string.menu_movements_archive).findViewById(R.id.recyclerViewTransactions))[0]
        // The row was laid out before the deletion, so it still points to 80001 when it is tapped.
        run.deleteElsewhere()
        row.tap()
        run.settle(10)
        // The app stays on the archive instead of opening a receipt.
        assertEquals(R.id.paymentTransactionFragment, run.navController.currentDestination?.id)
        // The screen's texts serve as the failure message if the error text is missing.
        assertTrue(run.texts().toString(), run.texts().contains("Transaction 80001 not found"))
    }

    @Test
    fun aPaymentDeletedMeanwhileShowsTheFailureOfItsDeletion() {
        val run = openPayment()
        // The deletion happens while the receipt is already open, so the app's own delete call is
        // the one that fails.
        run.deleteElsewhere()
        run.receipt(R.id.field_category_delete).tap()
        run.settle(3)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_action).tap()
        run.settle(10)
        // The failed deletion keeps the user on the receipt.
        assertEquals(R.id.receiptSummaryFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().toString(), run.texts().contains("Transaction 80001 not found"))
    }

    @Test
    fun aPaymentDeletedMeanwhileRefusesTheNewCategory() {
        val run = openPayment()
        run.receipt(R.id.field_category_category_modify).tap()
        run.settle(10)
        // The deletion happens after the category screen opened, so saving the new category is the
        // call that fails.
        run.deleteElsewhere()
        rowsOf(run.shownScreen.findViewById(R.id.recycler_fragment_list))[0].tap()
        run.settle(10)
        // The refused change keeps the user on the category screen.
        assertEquals(R.id.categoryFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().toString(), run.texts().contains("Transaction 80001 not found"))
    }
}
