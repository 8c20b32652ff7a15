package o

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.layOut
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.openPostalBillForm
import com.ixmetor.albelor.openSearchResult
import com.ixmetor.albelor.payWithPrepaidCard
import com.ixmetor.albelor.proceedToPaymentMethods
import com.ixmetor.albelor.rows
import com.ixmetor.albelor.tap
import com.ixmetor.albelor.toReceipt
import com.ixmetor.albelor.typePostalBill
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A verified bill's preview, "Prosegui" to the payment methods, the prepaid card chosen and the payment confirmed at the backend. */
@RunWith(RobolectricTestRunner::class)
class CheckoutJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /** From the start, logged in: a postal bill of [amount] typed, verified and previewed (home's search, the typed form). */
    private fun openPreview(amount: String): AppRun {
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1")
        run.openPostalBillForm().typePostalBill("123456789012345678", "1234567", amount)
        assertEquals(R.id.billPreviewFragment, run.navController.currentDestination?.id)
        return run
    }

    @Test
    fun verifiedBillIsPreviewedAndConfirmed() {
        val run = openPreview("12,50")
        val texts = run.texts()
        assertTrue(texts.toString(), texts.contains("Riepilogo bollettino"))
        assertTrue(texts.toString(), texts.contains("123456789012345678"))
        assertTrue(texts.toString(), texts.contains("12,50"))
        // each field under its label, in words
        assertTrue(texts.toString(), texts.containsAll(listOf("Codice di pagamento", "Conto corrente", "1234567", "Tipo bollettino")))

        run.proceedToPaymentMethods()
        assertEquals("Paga online", run.host.findViewById<TextView>(R.id.toolbar_title).text.toString())
        val fields = PaymentViewModelProvider.get(run.host).billLiveData.value!!.paymentContainer!!.fields
        assertTrue(fields.any { it.value == "123456789012345678" })

        assertTrue(run.texts().toString(), run.texts().contains("Carta MARIO ROSSI"))
        // the header: the fee that the backend gives for the bill's product, and the total with it
        assertEquals("1,00 13,50", run.host.findViewById<TextView>(R.id.header_fee).text.toString() + " " + run.host.findViewById<TextView>(R.id.header_total).text)
        run.payWithPrepaidCard()
        // the receipt of the paid transaction, under the rating popup that it offers; the card at the
        // backend: lower balance (bill and fee), the payment among its movements
        assertEquals(R.id.ratingDialogFragment, run.navController.currentDestination?.id)
        run.host.onBackPressed()
        run.settle(2)
        assertEquals(R.id.receiptSummaryFragment, run.navController.currentDestination?.id)
        val receipt = run.texts()
        assertTrue(receipt.toString(), receipt.contains("Pagamento effettuato"))
        // the receipt's date (today) and figures: the bill's amount, the fee, the total paid
        val value = { label: String -> receipt[receipt.indexOf(label) + 1].replace('\u00A0', ' ') }
        assertEquals(java.text.SimpleDateFormat("dd/MM/yyyy").format(java.util.Date()), value("Data"))
        assertEquals("12,50 € 1,00 € 13,50 €", value("Importo") + " " + value("Commissione") + " " + value("Totale:"))
        assertEquals("236.50", run.get("vertical/ixmetor/wrapper/ncp/balance/1.0.0/5001").asJsonObject.get("availableBalance").asString)
        val movement = run.get("vertical/acme/wrapper/ncp/transactions/1.0.0/5001").toString()
        assertTrue(movement, movement.contains("Pagamento"))
        // "Invia ricevuta via email" sends this receipt to the payer's address
        val list = run.host.findViewById<RecyclerView>(R.id.recycler_fragment_list)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        val found = ArrayList<View>().also { list.layOut().findViewsWithText(it, "Invia ricevuta via email", View.FIND_VIEWS_WITH_TEXT) }
        found.first { it.isShown && it.isEnabled }.tap()
        run.settle(3)
        run.host.findViewById<View>(R.id.mail_send).tap()
        run.settle(3)
        assertTrue(run.texts().toString(), run.texts().contains("Ricevuta inviata al tuo indirizzo e-mail"))
        assertTrue(run.backend!!.messages().last(), run.backend!!.messages().last().matches(Regex(".*to mario.rossi@example.com: SEND_RECEIPT TID\\d+: .*totale 13.5 EUR")))
    }

    /** The vehicle tax, whose bill is known by its plate: paid by the prepaid card, its receipt opens (the payment id the backend answers is a number). */
    @Test
    fun vehicleTaxIsPaidToItsReceipt() {
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1")
        run.openSearchResult("Bollo auto")
        val types = run.host.findViewById<RecyclerView>(R.id.pago_bollo_type_rv)
        types.layOut().getChildAt(0).tap()
        run.settle(2)
        (run.host.findViewById<View>(R.id.pago_bollo_number_plate_ti) as com.google.android.material.textfield.TextInputLayout).editText!!.setText("ab123cd")
        run.host.findViewById<View>(R.id.pago_bollo_continue_button).tap()
        run.settle(5)
        run.proceedToPaymentMethods().payWithPrepaidCard()
        assertEquals(R.id.ratingDialogFragment, run.navController.currentDestination?.id)
        assertEquals("61.08", run.get("vertical/ixmetor/wrapper/ncp/balance/1.0.0/5001").asJsonObject.get("availableBalance").asString)
    }

    /** A bill over the card's balance: the backend refuses the confirmation, the error is shown, nothing is debited. */
    @Test
    fun refusedConfirmationShowsItsReason() {
        val run = openPreview("300,00")
        run.proceedToPaymentMethods().payWithPrepaidCard()
        assertEquals(R.id.paymentMethodsFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Si è verificato un errore", "Saldo della carta insufficiente")))
        assertEquals("250.00", run.get("vertical/ixmetor/wrapper/ncp/balance/1.0.0/5001").asJsonObject.get("availableBalance").asString)
    }

    /** PayPal, the user's linked account: Braintree's service can't be reached, the app says so, and the sale ends refused instead of waiting for ever. */
    @Test
    fun payPalThatCantBeReachedEndsTheSale() {
        val run = openPreview("15,00")
        run.proceedToPaymentMethods()
        val list = run.host.findViewById<RecyclerView>(R.id.recycler_fragment_list)
        list.rows().first { row -> ArrayList<View>().also { row.findViewsWithText(it, "mario.rossi@example.com", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }.tap()
        run.settle(2)
        run.host.findViewById<View>(R.id.select_card_continue).tap()
        run.settle(20)
        assertTrue(run.texts().toString(), run.texts().contains("Ops, si è verificato un errore"))
        val sale = PaymentViewModelProvider.get(run.host).billLiveData.value!!.paymentContainer!!.id()
        assertEquals("REJECTED", run.get("vertical/acme/wrapper/billing/1.0.0/status/$sale").asJsonObject.get("status").asString)
    }

    /** Mario's saved card, whose issuer asks for 3-D Secure: the checkout opens the issuer's page, whose "Conferma" pays; the receipt opens. */
    @Test
    fun savedCardIsPaidThroughItsThreeDSecurePage() {
        val run = openPreview("12,50")
        run.proceedToPaymentMethods()
        run.host.findViewById<RecyclerView>(R.id.recycler_fragment_list).rows()
            .first { row -> ArrayList<View>().also { row.findViewsWithText(it, "4111********1111", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }.tap()
        run.settle(2)
        run.host.findViewById<View>(R.id.select_card_continue).tap()
        run.settle(10)
        assertEquals(R.id.secureWebViewFragment, run.navController.currentDestination?.id)
        val web = run.host.findViewById<android.webkit.WebView>(R.id.webview)
        val client = org.robolectric.Shadows.shadowOf(web).webViewClient
        // the web view loads the issuer's page, which finishes; the sale waits on it
        val url = org.robolectric.Shadows.shadowOf(web).lastLoadedUrl
        val page = html(url)
        assertTrue(page, page.contains("4111********1111"))
        client.onPageStarted(web, url, null)
        client.onPageFinished(web, url)
        run.settle(2)
        // the payer stays on the page over 6 s: the page's next status poll is due as "Conferma" is tapped
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(7))
        // the payer's "Conferma": the app's client loads its link, whose page completes the payment
        val link = android.net.Uri.parse(java.net.URI(url).resolve(Regex("href=\"([^\"]+)\">Conferma<").find(page)!!.groupValues[1]).toString())
        client.shouldOverrideUrlLoading(web, object : android.webkit.WebResourceRequest {
            override fun getUrl() = link
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        val confirm = org.robolectric.Shadows.shadowOf(web).lastLoadedUrl
        assertTrue(html(confirm).contains("Pagamento autorizzato"))
        val opened = ArrayList<Int>()
        run.navController.addOnDestinationChangedListener { _, destination, _ -> opened.add(destination.id) }
        client.onPageStarted(web, confirm, null)
        client.onPageFinished(web, confirm)
        run.settle(10)
        // the receipt opens once, under its rating popup
        assertEquals(R.id.ratingDialogFragment, run.navController.currentDestination?.id)
        assertEquals(opened.toString(), listOf(1, 1), listOf(R.id.receiptSummaryFragment, R.id.ratingDialogFragment).map { id -> opened.count { it == id } })
        run.toReceipt()
        assertTrue(run.get("vertical/acme/wrapper/payments/1.0.0/1001").toString().contains("4111********1111"))
        // back from the receipt: the payment methods, as after a prepaid card's payment
        run.host.onBackPressed()
        run.settle(2)
        assertEquals(R.id.paymentMethodsFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Bollettino postale", "13,50", "Carta MARIO ROSSI")))
    }

    private fun html(url: String): String = java.net.http.HttpClient.newHttpClient()
        .send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(url)).build(), java.net.http.HttpResponse.BodyHandlers.ofString()).body()

    /** On a paid bill's receipt, its cancel button cancels the payment at the backend: the card gets the money back, the receipt says so. */
    @Test
    fun aPaidBillIsCancelledFromItsReceipt() {
        val run = openPreview("12,50")
        run.proceedToPaymentMethods().payWithPrepaidCard()
        run.host.onBackPressed()
        run.settle(2)
        val receipt = run.host.findViewById<RecyclerView>(R.id.recycler_fragment_list)
        receipt.scrollToPosition(receipt.adapter!!.itemCount - 1)
        run.settle(2)
        run.host.findViewById<View>(R.id.field_footer_btn_cancel).tap()
        run.settle(5)
        assertEquals("250.00", run.get("vertical/ixmetor/wrapper/ncp/balance/1.0.0/5001").asJsonObject.get("availableBalance").asString)
        assertTrue(run.texts().toString(), run.texts().any { it.contains("annullat", ignoreCase = true) })
    }

    /** The backend's answer to a GET of [path] with the app's user token. */
    private fun AppRun.get(path: String): com.google.gson.JsonElement {
        val request = java.net.http.HttpRequest.newBuilder(java.net.URI.create(backend!!.baseUrl() + path))
            .header("Authorization", "Bearer " + TokenStore.getToken(ApiConstants.BEARER_USER_TOKEN)).build()
        val body = java.net.http.HttpClient.newHttpClient().send(request, java.net.http.HttpResponse.BodyHandlers.ofString()).body()
        return com.google.gson.JsonParser.parseString(body).asJsonObject.get("result")
    }
}
