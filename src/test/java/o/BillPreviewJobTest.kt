package o

import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 50, its first step: a verified bill's preview shows the bill, and "Prosegui" goes on to the online payment. */
@RunWith(RobolectricTestRunner::class)
class BillPreviewJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    @Test
    fun verifiedBillIsPreviewedAndConfirmed() {
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1")
        run.navController.navigate(Uri.parse("albelor://payment_section/manualPayment"))
        run.settle(5)
        run.host.findViewById<EditText>(R.id.manual_payment_tid).setText("123456789012345678")
        run.host.findViewById<EditText>(R.id.manual_payment_ccp).setText("1234567")
        run.host.findViewById<EditText>(R.id.manual_payment_amount).setText("12,50")
        run.host.findViewById<View>(R.id.frag_manual_btn_prosegui).performClick()
        run.settle(5)
        assertEquals(R.id.billPreviewFragment, run.navController.currentDestination?.id)
        val texts = run.texts()
        assertTrue(texts.toString(), texts.contains("Riepilogo bollettino"))
        assertTrue(texts.toString(), texts.contains("123456789012345678"))
        assertTrue(texts.toString(), texts.contains("12.5"))

        run.host.findViewById<View>(it.albelor.pci.R.id.bill_preview_btn_prosegui).performClick()
        run.settle(2)
        assertEquals("Paga online", run.host.findViewById<TextView>(R.id.toolbar_title).text.toString())
        val fields = PaymentViewModelProvider.get(run.host).billLiveData.value!!.paymentContainer!!.fields
        assertTrue(fields.any { it.value == "123456789012345678" })
    }
}
