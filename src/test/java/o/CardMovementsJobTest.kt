package o

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The card movements and a movement's detail: from the app's start, a logged-in user's drawer entry
 * "card movements" lists the card's movements, page by page, under its balance; a tap on a row opens
 * its detail; back returns home.
 */
@RunWith(RobolectricTestRunner::class)
class CardMovementsJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /** The backend's seed with [extra] more movements of card 5001 (one a day in March 2025). */
    private fun seedWithMovements(extra: Int): java.nio.file.Path {
        val seed = JsonParser.parseString(String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")))).asJsonObject
        val movements = seed.getAsJsonArray("movements")
        for (i in 1..extra) {
            movements.add(movements[2].deepCopy().asJsonObject.also {
                it.addProperty("txId", "TXP$i")
                it.addProperty("authorizationDate", "2025-03-%02dT10:00:00".format(i))
                it.addProperty("cardAcceptor", "Negozio $i")
            })
        }
        return Files.createTempFile("seed", ".json").also { Files.write(it, seed.toString().toByteArray()) }
    }

    private fun rows(list: RecyclerView) = rowsOf(list, 20000)

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun theDrawerListsTheCardMovementsPageByPageWithTheBalance() {
        val run = loggedIn(seedWithMovements(25)).also { run = it }
        val screen = run.openFromDrawer(R.string.menu_card_movements)
        assertEquals(R.id.cardTransactionsFragment, run.navController.currentDestination?.id)
        assertEquals("250,00", text(screen.findViewById(R.id.available_balance_value), R.id.available_amount_value))

        // the first page: the backend's 20 latest movements, the newest first
        val list = screen.findViewById<RecyclerView>(R.id.card_transactions_rv)
        var shown = rows(list)
        assertEquals("Libreria Online Acquisto online", text(shown[0], R.id.transaction_description))
        assertEquals("20", text(shown[0], R.id.day))
        assertEquals("MAG", text(shown[0], R.id.month))
        assertEquals("-17,60", text(shown[0], R.id.available_amount_value))
        assertEquals("300,00", text(shown.single { text(it, R.id.transaction_description).startsWith("Ricarica online") }, R.id.available_amount_value))
        // reading to the end of the list fetches the next page, up to the 28 movements of the card
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        run.settle(5)
        assertEquals(28, list.adapter!!.itemCount)
        shown = rows(list)
        assertEquals("Negozio 1 Acquisto online", text(shown.last(), R.id.transaction_description))

        // a tap on a movement opens its detail: category, amount and description
        val first = rows(list)[0]
        assertEquals(View.GONE, first.findViewById<View>(R.id.transaction_details_container).visibility)
        first.findViewById<View>(R.id.transaction_card_view).tap()
        run.settle(2)
        val opened = rows(list)[0]
        assertEquals(View.VISIBLE, opened.findViewById<View>(R.id.transaction_details_container).visibility)
        assertEquals("Pagamento online", text(opened, R.id.ct_detail_description_category_value))
        assertEquals("17,60 EUR", text(opened, R.id.ct_detail_description_amount_value))
        assertTrue(text(opened, R.id.ct_detail_description_description_value).startsWith("Libreria Online"))
        // opened from home's drawer, the movements go back to home
        run.host.onBackPressed()
        run.settle(3)
        assertEquals(R.id.homeFragment, run.navController.currentDestination?.id)
    }

    @Test
    fun theFilterIconNarrowsTheMovementsToTheTypedAmounts() {
        val run = loggedIn().also { run = it }
        val host = run.host
        assertEquals(3, rows(run.openFromDrawer(R.string.menu_card_movements).findViewById(R.id.card_transactions_rv)).size)

        // the toolbar's filter icon opens the filters; 20 euro at least, 100 at most
        host.findViewById<View>(R.id.toolbar_icon_right).tap()
        run.settle(5)
        assertEquals(R.id.cardTransactionsFiltersFragment, run.navController.currentDestination?.id)
        val filters = run.shownScreen
        filters.findViewById<EditTextHolder>(R.id.filters_payment_amount_min_secure_text).editText!!.setText("20")
        filters.findViewById<EditTextHolder>(R.id.filters_payment_amount_max_secure_text).editText!!.setText("100")
        filters.findViewById<View>(R.id.filters_apply_button).tap()
        run.settle(10)

        // back on the list, the backend's movements between 20 and 100 euro, under the chips of the filters
        assertEquals(R.id.cardTransactionsFragment, run.navController.currentDestination?.id)
        val screen = run.shownScreen
        val shown = rows(screen.findViewById(R.id.card_transactions_rv))
        assertEquals(listOf("Supermercato Aurora Spesa"), shown.map { text(it, R.id.transaction_description) })
        val chips = rows(screen.findViewById(R.id.card_transactions_applied_filters_rv)).map { text(it, R.id.filter_label_selected) }
        assertEquals(listOf("Importo minimo", "Importo massimo"), chips)
    }

    @Test
    fun theTypeFilterListsOnlyTheIncomingMovements() {
        val run = loggedIn().also { run = it }
        run.openFromDrawer(R.string.menu_card_movements)
        run.host.findViewById<View>(R.id.toolbar_icon_right).tap()
        run.settle(5)
        val incoming = run.shownScreen.findViewById<TextView>(R.id.filters_type_incoming)
        assertEquals("Entrate", incoming.text.toString())
        incoming.tap()
        run.shownScreen.findViewById<View>(R.id.filters_apply_button).tap()
        run.settle(10)
        val screen = run.shownScreen
        assertEquals(listOf("Ricarica online Ricarica da carta"), rows(screen.findViewById(R.id.card_transactions_rv)).map { text(it, R.id.transaction_description) })
        assertEquals(listOf("Entrate"), rows(screen.findViewById(R.id.card_transactions_applied_filters_rv)).map { text(it, R.id.filter_label_selected) })
    }
}
