/*
 * Checks the card movements list against a backend started from an edited seed. Each test builds
 * its movements on one template movement and opens the list from the drawer. It then reads the
 * list's children directly or goes through the filters screen. openMovements must run first in
 * every test, since it is what sets run, which stop() and the filter tests use.
 */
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
import com.ixmetor.albelor.shownScreen
import com.ixmetor.albelor.rowsOf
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

/** The card movements' list rules: no movement shows the empty row; a movement whose date can't be read hides its date. */
@RunWith(RobolectricTestRunner::class)
class CardMovementsRulesTest {
    /**
     * Set inside openMovements; it stays null until a test opens the list, so stop() does nothing
     * if a test fails before that.
     */
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /** Starts the app on a backend whose card 5001 holds [movements], logs in and opens the movements from the drawer. */
    private fun openMovements(vararg movements: JsonObject): RecyclerView {
        // The seed is read through a relative path, so the tests must run from a directory where
        // stubs/backend/seed.json resolves.
        val seed = JsonParser.parseString(String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")))).asJsonObject
        val list = seed.getAsJsonArray("movements")
        // The third seeded movement becomes the template. It is copied before the array is
        // cleared, so every added movement inherits all its fields except those given in
        // movements.
        val template = list[2].deepCopy().asJsonObject
        // Removes from the front until the array is empty; with no movements passed, the card is
        // left with none, which is what the empty-row test needs.
        while (list.size() > 0) list.remove(0)
        // Each given object's properties overwrite or add to a fresh copy of the template. For
        // example, {txId: TXA, authorizationDate: ...} keeps the template's cardAcceptor and every
        // other field.
        movements.forEach { m -> list.add(template.deepCopy().asJsonObject.also { t -> m.entrySet().forEach { t.add(it.key, it.value) } }) }
        // The edited seed is written to a new temp file and passed to loggedIn, so the shared seed
        // file stays as it is.
        val file = Files.createTempFile("seed", ".json").also { Files.write(it, seed.toString().toByteArray()) }
        // run is assigned before the drawer opens, so stop() still reaches the app if opening the
        // movements fails.
        val screen = loggedIn(file).also { run = it }.openFromDrawer(R.string.menu_card_movements)
        // The rows rowsOf returns are dropped; the call is kept only for its effect on the list
        // before callers read its children.
        return screen.findViewById<RecyclerView>(R.id.card_transactions_rv).also { rowsOf(it, 1920) }
    }

    @Test
    fun aCardWithoutMovementsShowsTheEmptyRow() {
        val list = openMovements()
        // With no movements the list still has exactly one child, and that child is the empty row.
        assertEquals(1, list.childCount)
        assertEquals("Nessun movimento", list.getChildAt(0).findViewById<TextView>(R.id.card_transactions_empty_text).text.toString())
    }

    @Test
    fun aMovementWhoseDateCantBeReadHidesItsDate() {
        val list = openMovements(
            JsonObject().apply { addProperty("txId", "TXA"); addProperty("authorizationDate", "2025-05-20T12:05:00") },
            JsonObject().apply { addProperty("txId", "TXB"); addProperty("authorizationDate", "20250510T1842"); addProperty("cardAcceptor", "Bar Sport") }
        )
        assertEquals(2, list.childCount)
        // the backend lists the unreadable date first (it sorts the dates as text)
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById<View>(R.id.date_container).visibility)
        val unreadable = list.getChildAt(0)
        assertEquals("Bar Sport Acquisto online", unreadable.findViewById<TextView>(R.id.transaction_description).text.toString())
        // INVISIBLE, not GONE: the hidden date still keeps its place in the row.
        assertEquals(View.INVISIBLE, unreadable.findViewById<View>(R.id.date_container).visibility)
    }

    @Test
    fun aMinimumAmountOverTheMaximumIsRefusedOnTheFiltersScreen() {
        // One movement is enough here; the list only has to be open so the toolbar's filter icon
        // can be tapped.
        openMovements(JsonObject().apply { addProperty("txId", "TXA") })
        val run = run!!
        run.host.findViewById<View>(R.id.toolbar_icon_right).tap()
        run.settle(5)
        val filters = run.shownScreen
        val min = filters.findViewById<EditTextHolder>(R.id.filters_payment_amount_min_secure_text)
        min.editText!!.setText("50")
        filters.findViewById<EditTextHolder>(R.id.filters_payment_amount_max_secure_text).editText!!.setText("20")
        filters.findViewById<View>(R.id.filters_apply_button).tap()
        run.settle(5)
        // Minimum 50 over maximum 20: the apply tap leaves the app on the filters screen.
        assertEquals(R.id.cardTransactionsFiltersFragment, run.navController.currentDestination?.id)
        // The minimum's own field error is a single space, so the message itself is looked for
        // among the screen's texts.
        assertEquals(" ", min.error.toString())
        assertTrue(run.texts().contains("Importo non valido"))
    }

    @Test
    fun thePresetPeriodKeepsOnlyItsMovements() {
        // The date is built ten days before today, so TXA falls inside the preset period on
        // whatever day the test runs, while TXB's fixed date does not.
        val recent = java.time.LocalDate.now().minusDays(10).toString() + "T10:00:00"
        openMovements(
            JsonObject().apply { addProperty("txId", "TXA"); addProperty("authorizationDate", recent); addProperty("cardAcceptor", "Bar Sport") },
            JsonObject().apply { addProperty("txId", "TXB"); addProperty("authorizationDate", "2025-05-20T12:05:00") }
        )
        val run = run!!
        run.host.findViewById<View>(R.id.toolbar_icon_right).tap()
        run.settle(5)
        val filters = run.shownScreen
        filters.findViewById<View>(R.id.filters_date_1_m).tap()
        assertTrue(filters.findViewById<View>(R.id.filters_date_1_m).isSelected)
        filters.findViewById<View>(R.id.filters_apply_button).tap()
        run.settle(10)
        val list = run.shownScreen.findViewById<RecyclerView>(R.id.card_transactions_rv)
        // After navigating back, the list is measured and laid out by hand at 1080x1920, so its
        // children exist when they are read below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(listOf("Bar Sport Acquisto online"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.transaction_description).text.toString() })
    }
}
