package o

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.navController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 42: the drawer's "Servizi di pagamento" lists the backend's payment partners; a tap picks one. */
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
        val host = run.host
        host.findViewById<View>(R.id.toolbar_hamburger_menu).performClick()
        val menu = host.findViewById<ListView>(R.id.lvMenuItems)
        val services = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItems.MenuItem).label == R.string.menu_services }
        menu.adapter.getView(services, null, menu).performClick()
        run.settle(5)
        assertEquals(R.id.partnersListFragmentFromMenu, run.navController.currentDestination?.id)

        val list = host.findViewById<RecyclerView>(R.id.recycler_fragment_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Bollettino postale", "Bollo Auto", "GiftPlay", "Luce e Gas Italia", "pagoPA", "TeleMobile"),
            rows.map { it.findViewById<TextView>(R.id.item_recharge_tv_title).text.toString() })

        rows[1].performClick()
        run.settle(5)
        assertEquals("BOLLO", host.partnersViewModel().partnerCard.value?.id)
    }
}
