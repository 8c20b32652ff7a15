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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 46: home's search result "Bollo auto" opens the vehicle tax; the plate's tax, priced by the backend, reaches the bill preview. */
@RunWith(RobolectricTestRunner::class)
class VehicleTaxJobTest {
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

    private fun AppRun.pay(vehicle: Int, plate: String) {
        host.findViewById<RecyclerView>(R.id.pago_bollo_type_rv).rows()[vehicle].performClick()
        settle(2)
        val field = (host.findViewById<View>(R.id.pago_bollo_number_plate_ti) as com.google.android.material.textfield.TextInputLayout).editText!!
        field.setText(plate)
        host.findViewById<View>(R.id.pago_bollo_continue_button).performClick()
        settle(5)
    }

    @Test
    fun searchOpensTheVehicleTaxAndThePlateReachesTheBillPreview() {
        val run = openVehicleTax()
        run.pay(0, "ab123cd")
        assertEquals(R.id.billPreviewFragment, run.navController.currentDestination?.id)
        val bill = PaymentViewModelProvider.get(run.host).billLiveData.value!!
        assertEquals(BillType.PAGO_BOLLO, bill.billType)
        val verified = bill.paymentContainer!!.firstSellingVContainer!!.details!!.transactions!!.single()
        assertEquals(187.42, verified.amount!!, 0.001)
        assertEquals("AB123CD", verified.reference!!.code!!["plate"])
        assertEquals(2690L, verified.productId)
    }

    @Test
    fun aBadPlateIsRefusedOnTheScreen() {
        val run = openVehicleTax()
        run.pay(0, "A-1")
        assertEquals("Controlla i dati inseriti", (run.host.findViewById<View>(R.id.pago_bollo_number_plate_ti) as com.google.android.material.textfield.TextInputLayout).error?.toString())
        // a plate the backend owes no tax for: its refusal is told, the screen stays
        run.pay(0, "ZZ999ZZ")
        assertEquals(R.id.pagoBolloFragment, run.navController.currentDestination?.id)
        assertEquals(true, run.texts().contains("Amount must be positive"))
    }
}
