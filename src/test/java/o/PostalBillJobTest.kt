package o

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 44: a postal bill typed into its form (opened from the scan screen) is verified by the backend and reaches the bill preview. */
@RunWith(RobolectricTestRunner::class)
class PostalBillJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    private fun openForm(): AppRun {
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1")
        // home's search result "Bollette" opens the scan screen, whose footer offers the typed form
        run.host.findViewById<View>(R.id.home_search_box).performClick()
        run.settle(5)
        val list = run.host.findViewById<RecyclerView>(R.id.fragment_search_recycler)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.frequent_search_item_description).text.toString() == "Bollette" }.performClick()
        run.settle(5)
        run.host.findViewById<View>(R.id.manual_payment_button).performClick()
        run.settle(5)
        assertEquals(R.id.manualPaymentFragment, run.navController.currentDestination?.id)
        assertEquals("a new form shows no earlier refusal", null, run.dialog)
        return run
    }

    private fun AppRun.type(tid: String, ccp: String, amount: String) {
        host.findViewById<EditText>(R.id.manual_payment_tid).setText(tid)
        host.findViewById<EditText>(R.id.manual_payment_ccp).setText(ccp)
        host.findViewById<EditText>(R.id.manual_payment_amount).setText(amount)
        host.findViewById<View>(R.id.frag_manual_btn_prosegui).performClick()
        settle(5)
    }

    @Test
    fun typedPostalBillReachesTheBillPreview() {
        val run = openForm()
        run.type("123456789012345678", "1234567", "12,50")
        assertEquals(R.id.billPreviewFragment, run.navController.currentDestination?.id)
        val bill = PaymentViewModelProvider.get(run.host).billLiveData.value!!
        assertEquals(BillType.POSTAL_BILL, bill.billType)
        val verified = bill.paymentContainer!!.firstSellingVContainer!!.details!!.transactions!!.single()
        assertEquals(12.5, verified.amount!!, 0.001)
        assertEquals("TID" + verified.id, verified.ixmetorTransactionId)
        assertEquals("123456789012345678", verified.reference!!.code!!["billNumber"])
        assertEquals(true, run.texts().contains("12.5"))
    }

    @Test
    fun wrongFieldsAreMarkedAndNothingIsSent() {
        val run = openForm()
        val tid = run.host.findViewById<TextInputLayout>(R.id.manual_payment_tid_container)
        run.type("", "1234567", "10")
        assertEquals("Compila il campo", tid.error?.toString())
        run.type("12345", "1234567", "10")
        assertEquals("Lunghezza del numero bollettino non valida", tid.error?.toString())
        run.type("123456789012345678", "1234567", "0")
        assertEquals("Importo non valido", run.host.findViewById<TextInputLayout>(R.id.manual_payment_amount_container).error?.toString())
        assertEquals(R.id.manualPaymentFragment, run.navController.currentDestination?.id)
    }
}
