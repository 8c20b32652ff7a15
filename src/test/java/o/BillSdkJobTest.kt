package o

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openPostalBillForm
import com.ixmetor.albelor.post
import com.ixmetor.albelor.proceedToPaymentMethods
import com.ixmetor.albelor.rows
import com.ixmetor.albelor.typePostalBill
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 53: a bill paid with "Bill" on the payment methods: the backend leaves the sale pending with
 * its shop checkout, the checkout hands its token to the bill consumer SDK, which opens the bill
 * app when one is installed, else its web checkout; once the payer has confirmed there, the app
 * reads the paid payment back and opens its receipt.
 */
@RunWith(RobolectricTestRunner::class)
class BillSdkJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /** From the start, logged in: a postal bill of 12,50 paid with "Bill". */
    private fun payWithBill(beforePaying: (AppRun) -> Unit = {}): AppRun {
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1")
        run.openPostalBillForm().typePostalBill("123456789012345678", "1234567", "12,50").proceedToPaymentMethods()
        run.host.findViewById<RecyclerView>(R.id.recycler_fragment_list).rows()
            .first { row -> row.findViewById<TextView>(R.id.credit_card_type_tv)?.text == "Bill" }.performClick()
        run.settle(2)
        beforePaying(run)
        run.host.findViewById<View>(R.id.select_card_continue).performClick()
        return run.settle(10)
    }

    private fun webView(run: AppRun): WebView =
        ((run.screen.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0) as ViewGroup).getChildAt(0) as WebView

    private fun AppRun.balance(): String = cardBalance(this)

    @Test
    fun theShopIsPaidInTheWebCheckoutAndTheReceiptOpens() {
        val run = payWithBill()
        val web = webView(run)
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url, url.startsWith("/customer-commerce/checkout?token=TID"))
        // the payer confirms on the gateway's page, which then moves on to its result page
        val token = Uri.parse(url).getQueryParameter("token")!!
        run.post("customer-commerce/checkout/pay", "{\"token\":\"$token\"}")
        shadowOf(web).webViewClient.onPageFinished(web, "/customer-commerce/checkout/success?token=$token")
        run.settle(10)
        assertEquals(R.id.ratingDialogFragment, run.navController.currentDestination?.id)
        assertEquals("236.50", run.balance())
        assertTrue(movements(run), movements(run).contains("Pagamento"))
    }

    @Test
    fun theBillAppGetsTheTransactionAndTheReturnReadsThePayment() {
        // another app that handles bill://sdk
        val bill = ComponentName("it.example.bill", "it.example.bill.SdkActivity")
        val run = payWithBill { run ->
            shadowOf(run.screen.packageManager).apply {
                addActivityIfNotPresent(bill)
                addIntentFilterForActivity(bill, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("bill") })
            }
        }
        val sent = run.sentOut.last { it.data?.scheme == "bill" }
        assertTrue(sent.data!!.getQueryParameter("token")!!.startsWith("TID"))
        assertTrue(sent.data.toString(), sent.data!!.getQueryParameter("return")!!.startsWith("albelor://payment/sdkCallback/"))
        assertEquals(R.id.paymentMethodsFragment, run.navController.currentDestination?.id)
        assertEquals("250.00", run.balance())

        // the payer confirms in the bill app, which sends them back: the app, on top again, reads the paid payment
        run.post("customer-commerce/checkout/pay", "{\"token\":\"${sent.data!!.getQueryParameter("token")}\"}")
        run.comeBack()
        run.settle(10)
        assertEquals(R.id.ratingDialogFragment, run.navController.currentDestination?.id)
        assertEquals("236.50", run.balance())
    }

    @Test
    fun leavingTheWebCheckoutPaysNothing() {
        val run = payWithBill()
        (run.screen as MeteringAction).onBackPressed()
        run.settle(5)
        assertEquals(R.id.paymentMethodsFragment, run.navController.currentDestination?.id)
        assertEquals("250.00", run.balance())
    }

    @Test
    fun aCheckoutWhosePageTimeoutRunsOutShowsAnError() {
        val run = payWithBill()
        val checkout = run.screen as MeteringAction
        val web = webView(run)
        // a page names its own timeout; the next link followed starts it
        shadowOf(web).webViewClient.onPageStarted(web, "/customer-commerce/checkout/pay?timeout=2000", null)
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "/customer-commerce/checkout/confirm")
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500))
        assertTrue(!checkout.isFinishing)
        run.settle(5)
        assertTrue(checkout.isFinishing)
        assertTrue(run.texts().toString(), run.texts().contains("Si è verificato un errore"))
        assertEquals("250.00", run.balance())
    }

    private fun cardBalance(run: AppRun) = get(run, "vertical/acme/wrapper/ncp/balance/1.0.0/5001").asJsonObject.get("availableBalance").asString

    private fun movements(run: AppRun) = get(run, "vertical/acme/wrapper/ncp/transactions/1.0.0/5001").toString()

    /** The backend's answer to a GET of [path] with the app's user token. */
    private fun get(run: AppRun, path: String): com.google.gson.JsonElement {
        val request = java.net.http.HttpRequest.newBuilder(java.net.URI.create(run.backend!!.baseUrl() + path))
            .header("Authorization", "Bearer " + TokenStore.getToken(ApiConstants.BEARER_USER_TOKEN)).build()
        val body = java.net.http.HttpClient.newHttpClient().send(request, java.net.http.HttpResponse.BodyHandlers.ofString()).body()
        return com.google.gson.JsonParser.parseString(body).asJsonObject.get("result")
    }
}
