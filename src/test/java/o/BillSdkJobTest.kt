package o

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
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
import com.ixmetor.albelor.payWithPrepaidCard
import com.ixmetor.albelor.post
import com.ixmetor.albelor.proceedToPaymentMethods
import com.ixmetor.albelor.rows
import com.ixmetor.albelor.tap
import com.ixmetor.albelor.typePostalBill
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A bill paid with "Bill" on the payment methods: the backend leaves the sale pending with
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
            .first { row -> row.findViewById<TextView>(R.id.credit_card_type_tv)?.text == "Bill" }.tap()
        run.settle(2)
        beforePaying(run)
        run.host.findViewById<View>(R.id.select_card_continue).tap()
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
        assertTrue(url, url.startsWith(run.backend!!.baseUrl() + "customer-commerce/checkout?token=TID"))
        // the gateway's page that the web view shows: the shop's amount, paid by its "Paga" link, whose page completes it
        val page = html(url)
        assertTrue(page, page.contains(": 13.50 EUR"))
        val pay = url.substringBefore("/customer-commerce") + Regex("href=\"([^\"]+)\">Paga<").find(page)!!.groupValues[1]
        assertTrue(html(pay).contains("Pagamento eseguito"))
        shadowOf(web).webViewClient.onPageFinished(web, pay)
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
        // back unpaid: the app stays on the payment methods; its "Continua" hands the payment to the bill app again
        val handed = run.sentOut.count { it.data?.scheme == "bill" }
        run.comeBack().settle(10)
        assertEquals(handed, run.sentOut.count { it.data?.scheme == "bill" })
        run.host.findViewById<View>(R.id.select_card_continue).tap()
        run.settle(10)
        assertEquals(handed + 1, run.sentOut.count { it.data?.scheme == "bill" })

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
        val checkout = run.screen as MeteringAction
        checkout.onBackPressed()
        run.settle(5)
        assertEquals(R.id.paymentMethodsFragment, run.navController.currentDestination?.id)
        assertEquals("250.00", run.balance())
        // "Continua" again opens the checkout again
        run.host.findViewById<View>(R.id.select_card_continue).tap()
        run.settle(10)
        assertTrue(run.screen is MeteringAction && run.screen !== checkout)
    }

    /** "Annulla" on the Bill page, then the same bill by the prepaid card: the card pays it, to its receipt. */
    @Test
    fun aCancelledBillCheckoutIsThenPaidByThePrepaidCard() {
        val run = payWithBill()
        val web = webView(run)
        val url = shadowOf(web).lastLoadedUrl
        val cancel = url.substringBefore("/customer-commerce") + Regex("href=\"([^\"]+)\">Annulla<").find(html(url))!!.groupValues[1]
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, cancel)
        assertTrue(html(cancel).contains("Pagamento annullato"))
        shadowOf(web).webViewClient.onPageFinished(web, cancel)
        run.settle(5)
        assertEquals(R.id.paymentMethodsFragment, run.navController.currentDestination?.id)
        run.payWithPrepaidCard()
        assertEquals(R.id.ratingDialogFragment, run.navController.currentDestination?.id)
        assertEquals("236.50", run.balance())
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

    private fun cardBalance(run: AppRun) = get(run, "vertical/ixmetor/wrapper/ncp/balance/1.0.0/5001").asJsonObject.get("availableBalance").asString

    private fun movements(run: AppRun) = get(run, "vertical/acme/wrapper/ncp/transactions/1.0.0/5001").toString()

    private fun html(url: String): String = java.net.http.HttpClient.newHttpClient()
        .send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(url)).build(), java.net.http.HttpResponse.BodyHandlers.ofString()).body()

    /** The backend's answer to a GET of [path] with the app's user token. */
    private fun get(run: AppRun, path: String): com.google.gson.JsonElement {
        val request = java.net.http.HttpRequest.newBuilder(java.net.URI.create(run.backend!!.baseUrl() + path))
            .header("Authorization", "Bearer " + TokenStore.getToken(ApiConstants.BEARER_USER_TOKEN)).build()
        val body = java.net.http.HttpClient.newHttpClient().send(request, java.net.http.HttpResponse.BodyHandlers.ofString()).body()
        return com.google.gson.JsonParser.parseString(body).asJsonObject.get("result")
    }
}
