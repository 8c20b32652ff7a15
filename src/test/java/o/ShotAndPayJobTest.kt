package o

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import it.albelor.camerascanner.camera.CameraSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Job 43: home's search result "Bollette" opens the scan screen; the bill's GS1-128 code in front
 * of the camera is read, its partner and amount found, and the verified bill reaches the bill preview.
 */
@RunWith(RobolectricTestRunner::class)
class ShotAndPayJobTest {
    @get:Rule
    val folder = TemporaryFolder()

    private var run: AppRun? = null

    @After
    fun stop() {
        System.clearProperty(CameraSource.FRAME_PROPERTY)
        run?.stop()
    }

    /** Puts [code], drawn as [format], in front of the camera: a greyscale picture (PGM). */
    private fun showToCamera(code: String, format: BarcodeFormat) {
        val matrix = MultiFormatWriter().encode(code, format, 640, 240)
        val file = File(folder.root, "frame.pgm")
        file.outputStream().use { out ->
            out.write("P5 ${matrix.width} ${matrix.height} 255\n".toByteArray())
            for (y in 0 until matrix.height) for (x in 0 until matrix.width) out.write(if (matrix[x, y]) 0 else 255)
        }
        System.setProperty(CameraSource.FRAME_PROPERTY, file.path)
    }

    private fun openScan(): AppRun {
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1")
        run.host.findViewById<View>(R.id.home_search_box).performClick()
        run.settle(5)
        val list = run.host.findViewById<RecyclerView>(R.id.fragment_search_recycler)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.frequent_search_item_description).text.toString() == "Bollette" }.performClick()
        run.settle(5)
        assertEquals(R.id.shootAndPayFragment, run.navController.currentDestination?.id)
        return run
    }

    @Test
    fun aScannedBillReachesTheBillPreview() {
        val run = openScan()
        assertEquals(true, run.texts().contains("Inquadra il codice a barre o il QR code del bollettino"))
        showToCamera("415" + "8020001123456" + "8020" + "302000000000012345" + "3902" + "004890", BarcodeFormat.CODE_128)
        run.settle(5)
        assertEquals(R.id.billPreviewFragment, run.navController.currentDestination?.id)
        val bill = PaymentViewModelProvider.get(run.host).billLiveData.value!!
        assertEquals(BillType.STANDARD_BILL, bill.billType)
        val verified = bill.paymentContainer!!.firstSellingVContainer!!.details!!.transactions!!.single()
        assertEquals(48.9, verified.amount!!, 0.001)
        assertEquals(1010L, verified.productId)
        assertEquals("302000000000012345", verified.reference!!.code!!["paymentId"])
    }

    @Test
    fun aCodeWithoutAmountAsksForIt() {
        val run = openScan()
        showToCamera("415" + "8020001123456" + "8020" + "302000000000012345" + "3902" + "000000", BarcodeFormat.CODE_128)
        run.settle(3)
        // the camera moves away from the bill; the amount is typed into the dialog
        System.clearProperty(CameraSource.FRAME_PROPERTY)
        val dialog = run.dialog!!
        dialog.findViewById<EditText>(R.id.add_amount_et).setText("48.90")
        dialog.findViewById<View>(R.id.add_amount_continue).performClick()
        run.settle(5)
        assertEquals(R.id.billPreviewFragment, run.navController.currentDestination?.id)
        val verified = PaymentViewModelProvider.get(run.host).billLiveData.value!!.paymentContainer!!.firstSellingVContainer!!.details!!.transactions!!.single()
        assertEquals(48.9, verified.amount!!, 0.001)
    }
}
