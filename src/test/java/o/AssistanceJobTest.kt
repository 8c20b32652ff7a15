/*
 * Reaches the assistance screen from the drawer in each test and exercises its three cards: phone,
 * mail and FAQ. Plain views are pressed with tap. The phone and FAQ action titles are pressed with
 * touch instead, which sends a real down-and-up pair at the view's centre to the window's decor
 * view. That way, whichever view the layout places there receives the touch. Results are read from
 * navigation, the screen's texts, the run's sentOut intents and the backend's recorded messages.
 */
package o

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.host
import com.ixmetor.albelor.tapInDrawer
import com.ixmetor.albelor.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the app's start, the drawer's assistance opens the assistance screen, whose phone card, tapped anywhere, dials the support number. */
@RunWith(RobolectricTestRunner::class)
class AssistanceJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /** A finger's tap on [view]'s place in the window, handed to whichever view there takes it. */
    private fun AppRun.touch(view: View) {
        // isShown fails for a view that is hidden itself or inside a hidden parent, so the touch
        // never targets something the user could not see.
        assertTrue(view.isShown)
        // scrolled into the window first, as the user does
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
        settle(1)
        // getLocationInWindow gives the view's top-left corner, and half the width and height are
        // added to reach the centre. For example, a 200×48 view at (40, 600) is touched at (140,
        // 624).
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        // Both events share the same down time; the up event's own time is 50 ms later, so the
        // pair reads as a short tap.
        val time = android.os.SystemClock.uptimeMillis()
        // Sent to the decor view rather than to the target itself, so the framework's hit-testing
        // decides which view handles the touch.
        host.window.decorView.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        host.window.decorView.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
        settle(5)
    }

    @Test
    fun drawerAssistanceShowsTheCardsAndCallsSupport() {
        val run = AppRun().launch().settle().also { run = it }
        run.tapInDrawer(R.id.menu_assistance)
        run.settle(5)
        assertEquals(R.id.assistanceFragment, run.navController.currentDestination?.id)
        val texts = run.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Domande frequenti", "Assistenza telefonica", "800 000 000", "Scrivici")))
        assertTrue(texts.toString(), texts.any { it.startsWith("Versione ") })

        // the card's "Chiama", not only its icon, dials
        val call = run.host.findViewById<View>(R.id.phoneCard).findViewById<android.widget.TextView>(R.id.actionTitle)
        assertEquals("Chiama", call.text.toString())
        run.touch(call)
        // The last intent in sentOut is taken as the dial intent, so nothing else may be sent out
        // between the touch and this read.
        val dial = run.sentOut.last()
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dialled URI has no spaces, although the card shows "800 000 000".
        assertEquals("tel:800000000", dial.data.toString())
    }

    /** The mail card opens the mail screen: an empty text is refused, a written one reaches the support address. */
    @Test
    fun mailCardSendsTheMessageToSupport() {
        val run = AppRun().launch().settle().also { run = it }
        run.tapInDrawer(R.id.menu_assistance)
        run.settle(5)
        run.host.findViewById<View>(R.id.mailCard).findViewById<View>(R.id.logo).tap()
        run.settle(5)
        assertEquals(R.id.sendMailFragment, run.navController.currentDestination?.id)
        val message = run.host.findViewById<EditText>(R.id.mail_message)
        run.host.findViewById<View>(R.id.mail_send).tap()
        // Checked with no settle in between, so the empty-text error must be set on the field at
        // once, during the tap.
        assertEquals("Scrivi il messaggio da inviare", message.error)

        message.setText("La carta non funziona")
        run.host.findViewById<View>(R.id.mail_send).tap()
        run.settle(5)
        assertTrue(run.texts().toString(), run.texts().contains("Messaggio inviato: ti risponderemo il prima possibile"))
        // Matches a recorded backend message by both the typed text and the ASSISTANCE marker, so
        // an unrelated message holding the same words does not count.
        assertTrue(run.backend!!.messages().toString(), run.backend.messages().any { it.contains("La carta non funziona") && it.contains("ASSISTANCE") })
    }

    /** The FAQ card opens the questions by tab (from the backend's contents); a question opens its answer. */
    @Test
    fun faqCardShowsTheQuestionsAndAnAnswer() {
        val run = AppRun().launch().settle().also { run = it }
        run.tapInDrawer(R.id.menu_assistance)
        run.settle(5)
        val faqs = run.host.findViewById<View>(R.id.faqsCard).findViewById<android.widget.TextView>(R.id.actionTitle)
        assertEquals("Consulta le FAQ", faqs.text.toString())
        run.touch(faqs)
        assertEquals(R.id.faqList, run.navController.currentDestination?.id)
        val texts = run.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Carte", "Generali", "Carta prepagata", "Come ricarico la carta?", "Come cambio la password?")))

        // The first laid-out row must itself be a TextView, because the cast below fails
        // otherwise.
        val question = run.host.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.faq_list_rv).getChildAt(0)
        assertEquals("Come ricarico la carta?", (question as android.widget.TextView).text.toString())
        question.tap()
        run.settle(5)
        assertEquals(R.id.faqDetail, run.navController.currentDestination?.id)
        assertTrue(run.texts().toString(), run.texts().contains("Dalla home tocca Ricarica, scegli l'importo e conferma."))
    }
}
