package app

import android.view.View
import android.widget.ListView
import androidx.navigation.fragment.NavHostFragment
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.logIn
import com.ixmetor.albelor.navController
import o.UserSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Card management (job 31): from the app's start, the drawer's "Gestisci carta" shows the user's card. */
@RunWith(RobolectricTestRunner::class)
class CardManagementTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /** Logs [user] in and opens the card screen from the drawer's menu. */
    private fun openCards(user: String, password: String): AppRun {
        UserSession.clearSession()
        val run = AppRun().launch().settle().also { run = it }
        run.logIn(user, password)
        run.host.findViewById<View>(R.id.toolbar_hamburger_menu).performClick()
        val menu = run.host.findViewById<ListView>(R.id.lvMenuItems)
        val position = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as o.MenuItems.MenuItem).label == R.string.menu_handle_cards }
        menu.adapter.getView(position, null, menu).performClick()
        return run.settle(10)
    }

    @Test
    fun theCardScreenShowsTheCardItsBalanceAndItsLastMovements() {
        val run = openCards("mario.rossi@example.com", "Password1")
        assertEquals(R.id.cardManagementFragmentFromMenu, run.navController.currentDestination?.id)
        val texts = run.texts()
        // the balance of card 5001 at the backend, the card's IBAN, its last movements (newest first)
        assertTrue(texts.contains("250,00 €"))
        assertTrue(texts.contains("IT60X0542811101000000123456"))
        assertTrue(texts.indexOf("Libreria Online") in 0 until texts.indexOf("Supermercato Aurora"))
        // an active card: its options button shows, no padlock
        assertEquals(View.VISIBLE, run.host.findViewById<View>(R.id.cardOptionsFloatingButton).visibility)
        assertEquals(View.GONE, run.host.findViewById<View>(R.id.locked_image).visibility)
    }
}
