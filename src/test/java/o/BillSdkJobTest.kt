package o

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import com.ixmetor.albelor.AppRun
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payments.BearerTokenHolder

/**
 * Job 53: the checkout hands a shop's transaction to the bill consumer SDK (`PaymentSdk.start`, as
 * o/PaymentResponseHandler.kt calls it): to the bill app when one is installed, else to the SDK's
 * web checkout, whose last page tells the host how the payment went.
 */
@RunWith(RobolectricTestRunner::class)
class BillSdkJobTest {
    private var run: AppRun? = null
    private val events = ArrayList<String>()
    private val host = object : FocusMeteringCallback {
        override fun onResult(result: CheckoutResult) { events += "result $result" }
        override fun onClose() { events += "closed" }
        override fun onTimeout() { events += "timeout" }
        override fun onError(error: ConsumerError) { events += "error $error" }
        override fun onInstallationValid() { events += "valid" }
        override fun onBillOpened() { events += "opened" }
        override fun onStartupStatus(status: StartupStatus) {}
        override fun onLoad(token: BearerTokenHolder) {}
        override fun onUpdate(partnerStatus: String) {}
        override fun onTransaction(status: String) {}
        override fun onPayment(shops: JSONArray) {}
    }

    @After
    fun stop() {
        run?.stop()
    }

    private fun webView(run: AppRun): WebView =
        ((run.screen.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0) as ViewGroup).getChildAt(0) as WebView

    @Test
    fun withoutTheBillAppTheWebCheckoutPays() {
        val run = AppRun().launch().settle().also { run = it }
        PaymentSdk.start(run.screen, "SHOPTID0001", "albelor://payment/sdkCallback/70001", host)
        run.settle(5)

        val checkout = run.screen as MeteringAction
        val web = webView(run)
        assertEquals("/customer-commerce/checkout?token=SHOPTID0001", shadowOf(web).lastLoadedUrl)
        // the shop's page moves on to its result page: the host hears of it and the checkout closes
        shadowOf(web).webViewClient.onPageFinished(web, "/customer-commerce/checkout/success?token=SHOPTID0001")
        assertEquals(listOf("result SUCCESS"), events)
        assertTrue(checkout.isFinishing)
    }

    @Test
    fun theBillAppGetsTheTransactionAndBackCancelsTheWebCheckout() {
        val run = AppRun().launch().settle().also { run = it }
        // another app that handles bill://sdk
        val bill = ComponentName("it.example.bill", "it.example.bill.SdkActivity")
        shadowOf(run.screen.packageManager).apply {
            addActivityIfNotPresent(bill)
            addIntentFilterForActivity(bill, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("bill") })
        }
        PaymentSdk.start(run.screen, "SHOPTID0001", "albelor://payment/sdkCallback/70001", host)
        val sent = shadowOf(run.screen).nextStartedActivity
        assertEquals(Uri.parse("bill://sdk").scheme, sent.data!!.scheme)
        assertEquals("SHOPTID0001", sent.data!!.getQueryParameter("token"))
        assertEquals("albelor://payment/sdkCallback/70001", sent.data!!.getQueryParameter("return"))
        assertEquals(listOf("opened"), events)

        // with no bill app the web checkout opens; leaving it cancels the payment
        shadowOf(run.screen.packageManager).removeActivity(bill)
        events.clear()
        PaymentSdk.start(run.screen, "SHOPTID0001", "albelor://payment/sdkCallback/70001", host)
        run.settle(5)
        val checkout = run.screen as MeteringAction
        checkout.onBackPressed()
        assertEquals(listOf("closed"), events)
        assertTrue(checkout.isFinishing)
    }

    @Test
    fun theCheckoutClosesWhenThePageTimeoutRunsOut() {
        val run = AppRun().launch().settle().also { run = it }
        PaymentSdk.start(run.screen, "SHOPTID0001", "albelor://payment/sdkCallback/70001", host)
        run.settle(5)
        val checkout = run.screen as MeteringAction
        val web = webView(run)
        // a page names its own timeout; the next link followed starts it
        shadowOf(web).webViewClient.onPageStarted(web, "/customer-commerce/checkout/pay?timeout=2000", null)
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "/customer-commerce/checkout/confirm")
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500))
        assertEquals(emptyList<String>(), events)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000))
        assertEquals(listOf("timeout"), events)
        assertTrue(checkout.isFinishing)
    }
}
