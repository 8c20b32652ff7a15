package o

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.getAsUser
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openSearchResult
import com.ixmetor.albelor.payWithPrepaidCard
import com.ixmetor.albelor.toReceipt
import com.ixmetor.albelor.tap
import com.ixmetor.albelor.tapRow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Home's search result "Carte regalo" opens the PIN products of its partner; one chosen is verified at the backend and paid online. */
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
        // "MOSTRA DETTAGLI": how the product is paid, a screen of the navigation; the toolbar's back returns here
        run.host.findViewById<View>(R.id.phone_card_info_text).tap()
        run.settle(2)
        assertEquals(R.id.paymentInfoPhoneFragment, run.navController.currentDestination?.id)
        run.host.findViewById<View>(it.albelor.pci.R.id.toolbar_back).tap()
        run.settle(2)
        assertEquals(R.id.phoneCardFragment, run.navController.currentDestination?.id)

        run.host.findViewById<View>(R.id.fast_charge_operator).tap()
        run.settle(2)
        val products = run.host.findViewById<ListView>(R.id.select_operator_list)
        products.tapRow(0)
        run.settle(2)
        assertEquals("GiftPlay 25 euro", run.host.findViewById<TextView>(R.id.fast_charge_operator).text.toString())
        assertTrue(run.host.findViewById<View>(R.id.phone_card_button_online).isEnabled)

        run.host.findViewById<View>(R.id.phone_card_button_online).tap()
        run.settle(5)
        assertEquals(R.id.paymentMethodsFragment, run.navController.currentDestination?.id)
        assertEquals("Ricarica online", run.host.findViewById<TextView>(R.id.toolbar_title).text.toString())
        assertEquals(25.0, PaymentViewModelProvider.get(run.host).billLiveData.value!!.paymentContainer!!.getAmount(), 0.001)
        // the header: the partner, the amount, the product's fee and the total
        assertEquals("GiftPlay 25,00 0,00 25,00", listOf(R.id.header_title, R.id.header_amount, R.id.header_fee, R.id.header_total)
            .joinToString(" ") { run.host.findViewById<TextView>(it).text })
        // paid by the prepaid card: the receipt (under its rating popup) shows the PIN that the backend issued, under its service's label
        run.payWithPrepaidCard().toReceipt()
        val receipt = run.texts()
        assertTrue(receipt.toString(), receipt[receipt.indexOf("Codice PIN") + 1].matches(Regex("\\d{4}-\\d{4}-\\d{4}")))
        assertEquals("225.00", run.getAsUser("vertical/ixmetor/wrapper/ncp/balance/1.0.0/5001").asJsonObject.get("availableBalance").asString)
    }
}
