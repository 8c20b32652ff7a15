/*
 * Logs in, opens the payment-partners list from the drawer and checks every partner title in the
 * expected order. It taps one partner, checks its screen and that back returns home. It then
 * reopens the list, narrows it through the toolbar search and opens the single match's fast-charge
 * screen. The first read lays the list out by hand at 1080 by 1920, so only rows that fit are
 * compared.
 */
package o

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openFromDrawer
import com.ixmetor.albelor.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The drawer's "Servizi di pagamento" lists the backend's payment partners; a tap picks one. */
@RunWith(RobolectricTestRunner::class)
class PaymentServicesJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    @Test
    fun drawerPaymentServicesListsThePartnersAndPicksOne() {
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1")
        val host = run.host
        run.openFromDrawer(R.string.menu_services)
        assertEquals(R.id.partnersListFragmentFromMenu, run.navController.currentDestination?.id)

        // The list is measured and laid out explicitly so its rows exist as children before they
        // are read.
        val list = host.findViewById<RecyclerView>(R.id.recycler_fragment_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // All six partners must fit the laid-out area and appear in exactly this order; a changed
        // order or an extra partner fails here.
        assertEquals(listOf("Bollettino postale", "Bollo Auto", "GiftPlay", "Luce e Gas Italia", "pagoPA", "TeleMobile"),
            rows.map { it.findViewById<TextView>(R.id.item_recharge_tv_title).text.toString() })

        // a partner picked closes the list and opens its own screen over home, where back returns;
        // the list's toolbar search ("Cerca") narrows it
        rows[1].tap()
        run.settle(5)
        assertEquals(R.id.pagoBolloFragment, run.navController.currentDestination?.id)
        host.onBackPressed()
        run.settle(3)
        assertEquals(R.id.homeFragment, run.navController.currentDestination?.id)
        run.openFromDrawer(R.string.menu_services)
        // The search field must be visible before typing, and "tele" must leave only the one
        // partner whose title contains it.
        host.findViewById<android.widget.EditText>(R.id.toolbar_search_view).also { assertTrue(it.isShown) }.setText("tele")
        run.settle(2)
        val found = com.ixmetor.albelor.rowsOf(host.findViewById(R.id.recycler_fragment_list), 1920)
        assertEquals(listOf("TeleMobile"), found.map { it.findViewById<TextView>(R.id.item_recharge_tv_title).text.toString() })
        // single fails unless the filter left exactly one row.
        found.single().tap()
        run.settle(5)
        assertEquals(R.id.fastChargeFragment, run.navController.currentDestination?.id)
        assertEquals("TeleMobile", host.findViewById<TextView>(R.id.fast_charge_operator).text.toString())
    }
}
