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

/** Job 40: a bank transfer from the card, typed into its form, checked and prepared by the backend, and its summary. */
@RunWith(RobolectricTestRunner::class)
class BankTransferJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
        UserSession.clearSession()
    }

    /** Logs mario in, opens his card from the drawer's "Gestisci carta", then the card's "Bonifico". */
    private fun openTransferForm(): AppRun {
        val run = AppRun().launch().settle().also { run = it }
        run.logIn("mario.rossi@example.com", "Password1")
        run.host.findViewById<View>(R.id.toolbar_hamburger_menu).performClick()
        val menu = run.host.findViewById<ListView>(R.id.lvMenuItems)
        val position = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as o.MenuItems.MenuItem).label == R.string.menu_handle_cards }
        menu.adapter.getView(position, null, menu).performClick()
        run.settle(10)
        run.host.findViewById<View>(R.id.transfer_view).performClick()
        return run.settle()
    }

    private fun AppRun.fill(name: String, iban: String, amount: String) {
        host.findViewById<EditText>(R.id.bt_to_value).setText(name)
        host.findViewById<EditText>(R.id.bt_iban_to_value).setText(iban)
        host.findViewById<EditText>(R.id.bt_amount_value).setText(amount)
        host.findViewById<EditText>(R.id.bt_causal_value).setText("Affitto")
        host.findViewById<View>(R.id.bt_continue).performClick()
        settle()
    }

    @Test
    fun transferIsPreparedAndSummarised() {
        val run = openTransferForm()
        assertTrue(run.describe().toString(), run.describe().contains("Nuovo bonifico"))
        run.fill("Luigi Bianchi", "it60 x054 2811 1010 0000 0123 456", "10,00")
        assertEquals(R.id.bankSummaryFragment, run.navController.currentDestination?.id)
        assertEquals("10.50 €", run.host.findViewById<TextView>(R.id.bt_summary_total_value).text.toString())
        assertEquals("IT60X0542811101000000123456", run.host.findViewById<TextView>(R.id.bt_summary_iban_value).text.toString())
    }

    /** The form's checks: a malformed IBAN is marked, an amount over the card's balance is refused with its popup. */
    @Test
    fun formRefusesBadIbanAndAmountOverBalance() {
        val run = openTransferForm()
        run.fill("Luigi Bianchi", "IT60-X054", "10")
        assertTrue(run.describe().toString(), run.describe().contains("IBAN non valido"))
        run.fill("Luigi Bianchi", "IT60X0542811101000000123456", "300")
        assertTrue(run.describe().toString(), run.describe().contains("Importo non disponibile"))
        assertEquals(R.id.bankTransferTabFragment, run.navController.currentDestination?.id)
    }
}
