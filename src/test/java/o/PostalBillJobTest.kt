/*
 * Logs in, opens the manual postal-bill form and checks two paths. A valid bill reaches the bill
 * preview with its verified transaction in the payment view model. Invalid fields are marked with
 * errors and the screen stays on the form. openForm is shared by both tests and also requires that
 * no dialog is showing on a fresh form. The second test then goes home and reopens the form to
 * check that no earlier error or dialog carries over.
 */
package o

import com.google.android.material.textfield.TextInputLayout
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openPostalBillForm
import com.ixmetor.albelor.tap
import com.ixmetor.albelor.typePostalBill
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A postal bill typed into its form (opened from the scan screen) is verified by the backend and reaches the bill preview. */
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
        run.openPostalBillForm()
        assertEquals(R.id.manualPaymentFragment, run.navController.currentDestination?.id)
        // A dialog still open from an earlier attempt would fail this check.
        assertEquals("a new form shows no earlier refusal", null, run.dialog)
        return run
    }

    @Test
    fun typedPostalBillReachesTheBillPreview() {
        val run = openForm()
        // The first argument becomes the reference's bill number, and the amount is typed with a
        // decimal comma, "12,50", which the backend verifies as 12.5.
        run.typePostalBill("123456789012345678", "1234567", "12,50")
        assertEquals(R.id.billPreviewFragment, run.navController.currentDestination?.id)
        val bill = PaymentViewModelProvider.get(run.host).billLiveData.value!!
        assertEquals(BillType.POSTAL_BILL, bill.billType)
        val verified = bill.paymentContainer!!.firstSellingVContainer!!.details!!.transactions!!.single()
        assertEquals(12.5, verified.amount!!, 0.001)
        // The transaction id is "TID" followed by the transaction's own id, so an id of 42 gives
        // "TID42".
        assertEquals("TID" + verified.id, verified.ixmetorTransactionId)
        assertEquals("123456789012345678", verified.reference!!.code!!["billNumber"])
        assertEquals(true, run.texts().contains("12,50"))
    }

    @Test
    fun wrongFieldsAreMarkedAndNothingIsSent() {
        val run = openForm()
        val tid = run.host.findViewById<TextInputLayout>(R.id.manual_payment_tid_container)
        // Each call types all three fields again, and the bill-number container shows the error of
        // the latest attempt: empty gives "Compila il campo", five digits give the length error.
        run.typePostalBill("", "1234567", "10")
        assertEquals("Compila il campo", tid.error?.toString())
        run.typePostalBill("12345", "1234567", "10")
        assertEquals("Lunghezza del numero bollettino non valida", tid.error?.toString())
        // A valid 18-digit bill number leaves the amount as the only wrong field, and "0" is
        // refused as an amount.
        run.typePostalBill("123456789012345678", "1234567", "0")
        assertEquals("Importo non valido", run.host.findViewById<TextInputLayout>(R.id.manual_payment_amount_container).error?.toString())
        // None of the three attempts leaves the form.
        assertEquals(R.id.manualPaymentFragment, run.navController.currentDestination?.id)
        // the toolbar's back home, and a new form: no earlier field error
        run.host.findViewById<android.view.View>(it.albelor.pci.R.id.toolbar_back).tap()
        run.settle(2)
        assertEquals(R.id.homeFragment, run.navController.currentDestination?.id)
        run.openPostalBillForm()
        assertEquals(R.id.manualPaymentFragment, run.navController.currentDestination?.id)
        assertEquals(null, run.dialog)
        // The amount error must be null, not just empty text, on the reopened form.
        assertEquals(null, run.host.findViewById<TextInputLayout>(R.id.manual_payment_amount_container).error)
    }
}
