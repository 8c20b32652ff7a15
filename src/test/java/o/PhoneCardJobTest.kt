package o

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openSearchResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 48: home's search result "Carte regalo" opens the PIN products of its partner; one chosen is verified at the backend and paid online. */
@RunWith(RobolectricTestRunner::class)
class PhoneCardJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    @Test
    fun aPinProductIsChosenAndGoesToThePaymentMethods() {
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1")
        run.openSearchResult("Carte regalo")
        assertEquals(R.id.phoneCardFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().toString(), run.texts().contains("Carte regalo digitali"))
        // no product yet: nothing to pay
        val pay = run.host.findViewById<View>(R.id.phone_card_button_online)
        assertFalse(pay.isEnabled)

        run.host.findViewById<View>(R.id.fast_charge_operator).performClick()
        run.settle(2)
        val products = run.host.findViewById<ListView>(R.id.select_operator_list)
        products.performItemClick(products.adapter.getView(0, null, products), 0, 0)
        run.settle(2)
        assertEquals("GiftPlay 25 euro", run.host.findViewById<TextView>(R.id.fast_charge_operator).text.toString())
        assertTrue(run.host.findViewById<View>(R.id.phone_card_button_online).isEnabled)

        run.host.findViewById<View>(R.id.phone_card_button_online).performClick()
        run.settle(5)
        assertEquals(R.id.paymentMethodsFragment, run.navController.currentDestination?.id)
        assertEquals("Ricarica online", run.host.findViewById<TextView>(R.id.toolbar_title).text.toString())
        assertEquals(25.0, PaymentViewModelProvider.get(run.host).billLiveData.value!!.paymentContainer!!.getAmount(), 0.001)
    }
}
