/*
 * Drives the vehicle-tax form under Robolectric: openVehicleTax starts the app, logs a user in and
 * searches for the tax, and the pay extension picks a vehicle type row, types a plate and
 * continues. The tests then check either the verified transaction in the bill preview or the
 * refusals, dismissing each dialog before the next step. The app run is kept in a field so that
 * stop() ends it after every test, including a failed one.
 */
package o

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openSearchResult
import com.ixmetor.albelor.rows
import com.ixmetor.albelor.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Home's search result "Bollo auto" opens the vehicle tax; the plate's tax, priced by the backend, reaches the bill preview. */
@RunWith(RobolectricTestRunner::class)
class VehicleTaxJobTest {
    /**
     * Set by openVehicleTax's also block so that stop() can end it; it stays null if a test fails
     * before the app is launched.
     */
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    private fun openVehicleTax(): AppRun {
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1")
        run.openSearchResult("Bollo auto")
        assertEquals(R.id.pagoBolloFragment, run.navController.currentDestination?.id)
        return run
    }

    /**
     * The vehicle argument is a row index in the type list. Each tap is followed by settle so the
     * screen has handled it before the next step. The plate is typed exactly as given, so its case
     * and format checks are left to the app.
     */
    private fun AppRun.pay(vehicle: Int, plate: String) {
        host.findViewById<RecyclerView>(R.id.pago_bollo_type_rv).rows()[vehicle].tap()
        settle(2)
        val field = (host.findViewById<View>(R.id.pago_bollo_number_plate_ti) as com.google.android.material.textfield.TextInputLayout).editText!!
        field.setText(plate)
        host.findViewById<View>(R.id.pago_bollo_continue_button).tap()
        settle(5)
    }

    @Test
    fun searchOpensTheVehicleTaxAndThePlateReachesTheBillPreview() {
        val run = openVehicleTax()
        run.pay(0, "ab123cd")
        assertEquals(R.id.billPreviewFragment, run.navController.currentDestination?.id)
        val bill = PaymentViewModelProvider.get(run.host).billLiveData.value!!
        assertEquals(BillType.PAGO_BOLLO, bill.billType)
        // single() fails unless the preview holds exactly one transaction. The plate "ab123cd"
        // comes back as "AB123CD".
        val verified = bill.paymentContainer!!.firstSellingVContainer!!.details!!.transactions!!.single()
        // A delta of 0.001 absorbs rounding in the double amount.
        assertEquals(187.42, verified.amount!!, 0.001)
        assertEquals("AB123CD", verified.reference!!.code!!["plate"])
        assertEquals(2690L, verified.productId)
    }

    @Test
    fun aBadPlateIsRefusedOnTheScreen() {
        val run = openVehicleTax()
        run.pay(0, "A-1")
        assertEquals("Controlla i dati inseriti", (run.host.findViewById<View>(R.id.pago_bollo_number_plate_ti) as com.google.android.material.textfield.TextInputLayout).error?.toString())
        run.dialog!!.findViewById<View>(R.id.primary_button).tap()
        run.settle(2)
        // a plate the backend owes no tax for: its refusal is told in words, the screen stays
        run.pay(0, "ZZ999ZZ")
        assertEquals(R.id.pagoBolloFragment, run.navController.currentDestination?.id)
        assertEquals(run.texts().toString(), true, run.texts().contains("Nessun importo da pagare per i dati inseriti"))
        run.dialog!!.findViewById<View>(R.id.primary_button).tap()
        run.settle(2)
        // back to the search, and the vehicle tax again: a new form, with no earlier error or refusal
        run.host.findViewById<View>(it.albelor.pci.R.id.toolbar_back).tap()
        run.settle(2)
        assertEquals(R.id.searchFragment, run.navController.currentDestination?.id)
        // The row is picked by its description, so its position in the search list does not
        // matter.
        run.rows(R.id.fragment_search_recycler).first { it.findViewById<android.widget.TextView>(R.id.frequent_search_item_description).text == "Bollo auto" }.tap()
        run.settle(5)
        assertEquals(R.id.pagoBolloFragment, run.navController.currentDestination?.id)
        // No dialog here shows that neither the earlier field error's dialog nor the refusal came
        // back with the new form.
        assertEquals(null, run.dialog)
    }
}
