package o

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import it.albelor.base.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The one-button popup: it shows its texts; its button closes it and runs the action, its close icon only closes it. */
@RunWith(RobolectricTestRunner::class)
class BottomSheetRunnableTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private var primaryRuns = 0

    private fun show(): BottomSheetDialog {
        BottomSheetRunnable(activity, "Attenzione", "Ti chiediamo di riprovare", "Riprova") { primaryRuns++ }.run()
        return ShadowDialog.getLatestDialog() as BottomSheetDialog
    }

    @Test
    fun primaryButtonClosesAndRunsTheAction() {
        val dialog = show()
        assertEquals("Attenzione", dialog.findViewById<TextView>(R.id.bottom_base_title)!!.text.toString())
        assertEquals("Ti chiediamo di riprovare", dialog.findViewById<TextView>(R.id.message)!!.text.toString())
        val button = dialog.findViewById<Button>(R.id.primary_button)!!
        assertEquals("Riprova", button.text.toString())
        button.performClick()
        assertFalse(dialog.isShowing)
        assertEquals(1, primaryRuns)
    }

    @Test
    fun closeIconOnlyCloses() {
        val dialog = show()
        dialog.findViewById<ImageView>(R.id.bottom_base_close)!!.performClick()
        assertFalse(dialog.isShowing)
        assertEquals(0, primaryRuns)
    }
}
