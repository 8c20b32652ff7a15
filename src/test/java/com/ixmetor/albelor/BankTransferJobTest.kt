package com.ixmetor.albelor

import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.ListView
import o.UserSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A bank transfer from the card, typed into its form, checked and prepared by the backend, and its summary; the list of past transfers. */
@RunWith(RobolectricTestRunner::class)
class BankTransferJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
        UserSession.clearSession()
    }

    /** Logs mario in, opens his card from the drawer's "Gestisci carta", then the card's "Bonifico" (the backend from [seed]). */
    private fun openTransferForm(seed: java.nio.file.Path? = null): AppRun {
        val run = AppRun(seed).launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1")
        run.openFromDrawer(R.string.menu_handle_cards)
        run.host.findViewById<View>(R.id.transfer_view).tap()
        return run.settle()
    }

    private fun AppRun.fill(name: String, iban: String, amount: String) {
        host.findViewById<EditText>(R.id.bt_to_value).setText(name)
        host.findViewById<EditText>(R.id.bt_iban_to_value).setText(iban)
        host.findViewById<EditText>(R.id.bt_amount_value).setText(amount)
        host.findViewById<EditText>(R.id.bt_causal_value).setText("Affitto")
        host.findViewById<View>(R.id.bt_continue).tap()
        settle()
    }

    /** The backend's answer to a GET of [path] with the app's user token. */
    private fun AppRun.get(path: String): com.google.gson.JsonElement {
        val request = java.net.http.HttpRequest.newBuilder(java.net.URI.create(backend!!.baseUrl() + path))
            .header("Authorization", "Bearer " + o.TokenStore.getToken(o.ApiConstants.BEARER_USER_TOKEN)).build()
        val body = java.net.http.HttpClient.newHttpClient().send(request, java.net.http.HttpResponse.BodyHandlers.ofString()).body()
        return com.google.gson.JsonParser.parseString(body).asJsonObject.get("result")
    }

    @Test
    fun transferIsAuthorisedExecutedAndReceipted() {
        val run = openTransferForm()
        assertTrue(run.describe().toString(), run.describe().contains("Nuovo bonifico"))
        // the sender's card: its IBAN and its balance
        assertTrue(run.describe().toString(), run.describe().containsAll(listOf("IT60X0542811101000000123456", "250,00")))
        val day = run.host.findViewById<TextView>(R.id.date_value).text.split("-").reversed().joinToString("/")
        run.fill("Luigi Bianchi", "it60 x054 2811 1010 0000 0123 456", "10,00")
        // the summary: the amount with the transfer fee
        assertEquals(R.id.bankSummaryFragment, run.navController.currentDestination?.id)
        assertEquals("10.50 €", run.host.findViewById<TextView>(R.id.bts_total_amount_value).text.toString())
        assertEquals("IT60X0542811101000000123456", run.host.findViewById<TextView>(R.id.bts_iban_to_value_name).text.toString())
        assertEquals("ABI 05428 CAB 11101", run.host.findViewById<TextView>(R.id.bts_bank_to_value_name).text.toString())
        // the sender's IBAN, here and on the receipt
        assertEquals("IT60X0542811101000000123456", run.host.findViewById<TextView>(R.id.bts_iban_value).text.toString())
        // the strong authentication: the SMS code the backend sent
        run.host.findViewById<View>(R.id.bts_continue).tap()
        run.settle()
        assertEquals(R.id.authorizeBankTransferFragment, run.navController.currentDestination?.id)
        run.host.findViewById<EditText>(R.id.sca_code).setText(run.backend!!.messages().last().substringAfterLast(' '))
        run.host.findViewById<View>(R.id.sca_confirm).tap()
        run.settle()
        // the receipt, and the card at the backend: lower balance, the transfer among its movements
        assertEquals(R.id.bankTransferReceiptFragment, run.navController.currentDestination?.id)
        assertEquals("Eseguito", run.host.findViewById<TextView>(R.id.bts_status_value).text.toString())
        assertEquals(day, run.host.findViewById<TextView>(R.id.bts_date_value).text.toString())
        assertEquals("239.50", run.get("vertical/ixmetor/wrapper/ncp/balance/1.0.0/5001").asJsonObject.get("availableBalance").asString)
        val movement = run.get("vertical/acme/wrapper/ncp/transactions/1.0.0/5001").toString()
        assertTrue(movement, movement.contains("Bonifico a Luigi Bianchi"))
        assertEquals("IT60X0542811101000000123456", run.host.findViewById<TextView>(R.id.bts_iban_value).text.toString())
        // "send the receipt" mails it to the user: the transfer, as the backend holds it
        val send = run.host.findViewById<View>(R.id.bank_transfer_receipt_send_receipt_btn)
        send.tap()
        run.settle(5)
        run.host.findViewById<View>(R.id.mail_send).tap()
        run.settle(5)
        assertTrue(run.texts().toString(), run.texts().contains("Ricevuta inviata al tuo indirizzo e-mail"))
        val txId = run.get("vertical/acme/wrapper/ncp/bankTransfers/1.0.0/5001").toString().substringAfter("\"txId\":\"").substringBefore("\"")
        assertTrue(run.backend!!.messages().last(), run.backend!!.messages().last().endsWith("to mario.rossi@example.com: SEND_NCP_TRANSFER_RECEIPT $txId: bonifico a Luigi Bianchi, totale 10.50 EUR"))
    }

    /** The second tab lists the card's past transfers (the backend's, newest first); a row opens its receipt. */
    @Test
    fun pastTransfersAreListedAndOpen() {
        val run = openTransferForm()
        run.host.findViewById<com.google.android.material.tabs.TabLayout>(R.id.bt_tab_layout).getTabAt(1)!!.select()
        run.settle()
        val list = run.host.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.bank_transfer_transactions_rv)
        assertTrue(run.describe().toString(), run.describe().containsAll(listOf("Anna Neri", "ORDINARIO", "15", "MAG", "2025")))
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.bank_transfer_layout).tap()
        run.settle()
        assertEquals(R.id.bankTransferReceiptFragment, run.navController.currentDestination?.id)
        assertEquals("Anna Neri", run.host.findViewById<TextView>(R.id.bts_to_value_name).text.toString())
        assertEquals("ABI 02008 CAB 01600", run.host.findViewById<TextView>(R.id.bts_bank_to_value_name).text.toString())
        assertEquals("15/05/2025", run.host.findViewById<TextView>(R.id.bts_date_value).text.toString())
        assertEquals("Eseguito", run.host.findViewById<TextView>(R.id.bts_status_value).text.toString())
    }

    /** A card with no transfer: the list shows its empty row. */
    @Test
    fun cardWithoutTransfersShowsTheEmptyList() {
        val seed = com.google.gson.JsonParser.parseString(java.io.File("stubs/backend/seed.json").readText()).asJsonObject
        seed.add("bankTransfers", com.google.gson.JsonArray())
        val file = java.io.File.createTempFile("seed", ".json").apply { writeText(seed.toString()); deleteOnExit() }
        val run = openTransferForm(file.toPath())
        run.host.findViewById<com.google.android.material.tabs.TabLayout>(R.id.bt_tab_layout).getTabAt(1)!!.select()
        run.settle()
        assertTrue(run.describe().toString(), run.describe().contains("Nessun bonifico"))
    }

    /** The form's checks: an empty amount is marked with the form's error, an amount over the card's balance is refused with its popup. */
    @Test
    fun formRefusesEmptyAmountAndAmountOverBalance() {
        val run = openTransferForm()
        run.fill("Luigi Bianchi", "IT60X0542811101000000123456", "")
        assertTrue(run.describe().toString(), run.describe().contains("Compila tutti i campi obbligatori"))
        run.fill("Luigi Bianchi", "IT60X0542811101000000123456", "300")
        assertTrue(run.describe().toString(), run.describe().contains("Importo non disponibile"))
        assertEquals(R.id.bankTransferTabFragment, run.navController.currentDestination?.id)
    }

    /** An IBAN of the right form whose check digits are wrong: the backend refuses it (IBAN02) and the form marks the field. */
    @Test
    fun backendRefusalMarksTheIban() {
        val run = openTransferForm()
        run.fill("Luigi Bianchi", "IT61X0542811101000000123456", "10")
        assertTrue(run.describe().toString(), run.describe().contains("IBAN non valido"))
        assertEquals(R.id.bankTransferTabFragment, run.navController.currentDestination?.id)
    }

    /** A beneficiary the antifraud check refuses: the operation-blocked screen, nothing prepared at the backend. */
    @Test
    fun antifraudRefusalBlocksTheTransfer() {
        val run = openTransferForm()
        run.fill("Mario Neri", "IT02L1234512345123456789012", "10")
        assertEquals(R.id.antifraudOperationResult, run.navController.currentDestination?.id)
        assertTrue(run.describe().toString(), run.describe().contains("Per la tua sicurezza il bonifico è stato bloccato. Contatta l'assistenza."))
        assertEquals("250.00", run.get("vertical/ixmetor/wrapper/ncp/balance/1.0.0/5001").asJsonObject.get("availableBalance").asString)
    }

    /** On a phone set to Italian the sender's balance reads as elsewhere. */
    @Test
    @Config(qualifiers = "it")
    fun balanceReadsOnAnItalianPhone() {
        assertTrue(openTransferForm().describe().contains("250,00"))
    }
}
