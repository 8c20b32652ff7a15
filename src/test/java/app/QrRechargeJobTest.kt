package app

import android.view.View
import android.widget.ListView
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import o.UserSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** In-shop QR recharge (job 49): from the card screen's top-up, the "new QR code" box asks for the holder's data. */
@RunWith(RobolectricTestRunner::class)
class QrRechargeJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    @Test
    fun theNewQrCodeBoxOpensTheHolderDataScreenInTheRechargeGraph() {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1")
        run.host.findViewById<View>(R.id.toolbar_hamburger_menu).performClick()
        val menu = run.host.findViewById<ListView>(R.id.lvMenuItems)
        val position = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as o.MenuItems.MenuItem).label == R.string.menu_handle_cards }
        menu.adapter.getView(position, null, menu).performClick()
        run.settle(10)
        run.host.findViewById<View>(R.id.rechargeBtn).performClick()
        run.settle(5)
        run.host.findViewById<View>(R.id.t_ricarica_new_container).performClick()
        run.settle(5)
        val destination = run.navController.currentDestination!!
        assertEquals(R.id.TRicaricaHolderDataFragment, destination.id)
        assertEquals(R.id.payment_section_navgraph, destination.parent?.id)
        assertTrue(run.texts().contains("Dati dell'intestatario della carta"))
        assertEquals(View.VISIBLE, run.host.findViewById<View>(R.id.t_ricarica_holder_fiscal_code).visibility)
    }
}
