/*
 * Drives the whole app under Robolectric through AppRun against a backend started from a modified
 * seed, and checks the archive list, its filter screens and chips, and that a chosen filter
 * survives leaving and reopening the archive. Each test builds its seed with seed(), logs in
 * through loggedIn, and keeps the run in a field so the @After method stops the backend. Every tap
 * is followed by settle so the main looper runs until navigation and backend answers have landed.
 * Rows are read with rowsOf, and their texts are read by view id.
 */
package archive

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.loggedIn
import com.ixmetor.albelor.openFromDrawer
import com.ixmetor.albelor.rowsOf
import com.ixmetor.albelor.shownScreen
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.tap
import java.nio.file.Files
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * From the app's start, a logged-in user's drawer entry "archive" lists the payments that
 * they made in the app, newest first, with category and outcome; nobody else's; its filters narrow it.
 */
@RunWith(RobolectricTestRunner::class)
class ArchiveJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /** The seed with a cancelled bill of Mario's (partner LUCEGAS), newer than his top-up, and a payment of Laura's. */
    private fun seed(): java.nio.file.Path {
        // The path is relative to the working directory, so the tests must run from the project
        // root; parsing with Gson lets entries be added before the backend reads the file.
        val seed = JsonParser.parseString(String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")))).asJsonObject
        val payments = seed.getAsJsonArray("payments")
        // The first seeded payment serves as a template: each copy keeps every field that it does
        // not override, such as its userId.
        val topUp = payments[0].asJsonObject
        // deepCopy keeps the template itself unchanged in the list; this copy, 80002, is a
        // CANCELED bill in category 1 with a later date, so a newest-first archive lists it above
        // the top-up.
        payments.add(topUp.deepCopy().apply {
            addProperty("spPaymTransId", 80002); addProperty("partnerId", "LUCEGAS"); addProperty("categoryId", 1); addProperty("description", "Bolletta luce")
            addProperty("amount", 54.3); addProperty("transactionDate", 1746200000); addProperty("status", "CANCELED")
        })
        // Only the id, userId (1002) and description differ from the top-up, so the archive must
        // leave it out; the first test expects exactly two rows.
        payments.add(topUp.deepCopy().apply { addProperty("spPaymTransId", 80003); addProperty("userId", 1002); addProperty("description", "Di Laura") })
        // The temp file's path goes to loggedIn as the backend's seed; nothing here deletes the
        // file.
        return Files.createTempFile("seed", ".json").also { Files.write(it, seed.toString().toByteArray()) }
    }

    private fun rows(list: RecyclerView) = rowsOf(list)

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun theDrawerListsTheUsersPaymentsWithCategoryAndOutcome() {
        // Sets both the local and the field, so that stop() can find it.
        val run = loggedIn(seed()).also { run = it }
        val host = run.host
        val screen = run.openFromDrawer(R.string.menu_movements_archive)
        assertEquals(R.id.paymentTransactionFragment, run.navController.currentDestination?.id)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.rv_empty_view).visibility)
        val shown = rows(screen.findViewById(R.id.recyclerViewTransactions))
        // Newest first: the cancelled bill 80002 comes before the older top-up, and Laura's
        // payment is absent.
        assertEquals(listOf("Bolletta luce", "Ricarica TeleMobile 10 euro"), shown.map { text(it, R.id.transaction_name) })
        assertEquals(listOf("Bollette", "Ricariche"), shown.map { text(it, R.id.transaction_category_label) })
        // Only the cancelled row shows an outcome; for the completed top-up, the next line checks
        // that the aborted container is hidden.
        assertEquals("Pagamento annullato", text(shown[0], R.id.transaction_status))
        assertEquals(View.GONE, shown[1].findViewById<View>(R.id.transaction_aborted_container).visibility)
        // Italian formatting with a decimal comma and two decimals: the seeded 54.3 reads "54,30
        // €".
        assertEquals(listOf("54,30 €", "10,00 €"), shown.map { text(it, R.id.transaction_amount) })

        // the toolbar's filter icon opens the filters: only the cancelled payments, under their chip
        host.findViewById<View>(R.id.toolbar_icon_right).tap()
        // A five-second cap on waiting for the filters screen to open.
        run.settle(5)
        assertEquals(R.id.paymentTransactionsFiltersFragment, run.navController.currentDestination?.id)
        host.findViewById<View>(R.id.filters_canceled).tap()
        host.findViewById<View>(R.id.filters_apply_button).tap()
        run.settle(5)
        assertEquals(R.id.paymentTransactionFragment, run.navController.currentDestination?.id)
        // The list is read again through shownScreen rather than the earlier screen variable,
        // since navigation away and back has taken place.
        val filtered = run.shownScreen
        assertEquals(listOf("Bolletta luce"), rows(filtered.findViewById(R.id.recyclerViewTransactions)).map { text(it, R.id.transaction_name) })
        val chips = rows(filtered.findViewById(R.id.recyclerViewFilterCategories))
        assertEquals(listOf("Annullati"), chips.map { text(it, R.id.filter_label_selected) })

        // a tap on the chip drops the filter: every payment again
        chips[0].tap()
        run.settle(3)
        // Two rows again, not three: dropping the status filter still leaves the other user's
        // payment out.
        assertEquals(2, rows(filtered.findViewById(R.id.recyclerViewTransactions)).size)
        assertEquals(0, rows(filtered.findViewById(R.id.recyclerViewFilterCategories)).size)
        // reopened, the filters screen has nothing ticked
        host.findViewById<View>(R.id.toolbar_icon_right).tap()
        run.settle(5)
        // isSelected is read in the order paid, canceled, unpaid; all three must be false once the
        // chip has been removed.
        assertEquals(listOf(false, false, false), listOf(R.id.filters_paid, R.id.filters_canceled, R.id.filters_unpaid).map { host.findViewById<View>(it).isSelected })

        // the archive keeps its filters: opened again from the drawer, it lists what its chip and its ticked box say
        host.findViewById<View>(R.id.filters_unpaid).tap()
        host.findViewById<View>(R.id.filters_apply_button).tap()
        run.settle(5)
        // Going to the home screen and back shows that the filter state outlives this archive
        // screen.
        run.openFromDrawer(R.string.menu_home)
        val again = run.openFromDrawer(R.string.menu_movements_archive)
        assertEquals(listOf("Non pagati"), rows(again.findViewById(R.id.recyclerViewFilterCategories)).map { text(it, R.id.filter_label_selected) })
        // Zero rows: neither of the user's seeded payments passes the unpaid filter.
        assertEquals(0, rows(again.findViewById(R.id.recyclerViewTransactions)).size)
    }

    @Test
    fun aPartnerChosenInTheFiltersNarrowsTheArchive() {
        val run = loggedIn(seed()).also { run = it }
        run.openFromDrawer(R.string.menu_movements_archive)
        run.host.findViewById<View>(R.id.toolbar_icon_right).tap()
        run.settle(5)
        run.host.findViewById<View>(R.id.filters_partners).tap()
        run.settle(5)
        // Tapping the partners entry in the filters opens a separate partner-filter destination.
        assertEquals(R.id.partnersFiltersFragment, run.navController.currentDestination?.id)
        // the partners under their categories' headers; a tap ticks one
        val partners = rows(run.host.findViewById(R.id.recycler_view_filters))
        assertEquals("Bollette", text(partners[0], R.id.header_payment_label))
        // The ?. is needed because header rows have no item_partner_name view; first throws if no
        // row carries that name.
        partners.first { it.findViewById<TextView>(R.id.item_partner_name)?.text == "Luce e Gas Italia" }.tap()
        run.shownScreen.findViewById<View>(R.id.filters_apply_button).tap()
        run.settle(5)
        assertEquals(R.id.paymentTransactionFragment, run.navController.currentDestination?.id)
        // Only the LUCEGAS bill remains; the top-up has another partner.
        assertEquals(listOf("Bolletta luce"), rows(run.shownScreen.findViewById(R.id.recyclerViewTransactions)).map { text(it, R.id.transaction_name) })
    }
}
