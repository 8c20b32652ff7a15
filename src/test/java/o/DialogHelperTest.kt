package o

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import it.albelor.base.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** DialogHelper's confirm popup, built by BottomSheetHelper: it shows the given texts; a button closes it and runs only its own callback. */
@RunWith(RobolectricTestRunner::class)
class DialogHelperTest {

    @Test
    fun confirmDialogShowsTextsAndItsButtonRunsTheCallback() {
        val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val runs = mutableListOf<String>()
        DialogHelper.showConfirmDialog(activity, "Esci", "Vuoi uscire?", "Si", "No", { runs += "yes" }, { runs += "no" })

        val dialog = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(dialog.isShowing)
        assertEquals("Esci", dialog.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals("Vuoi uscire?", dialog.findViewById<TextView>(R.id.message)!!.text.toString())
        assertEquals("No", dialog.findViewById<Button>(R.id.secondary_button)!!.text.toString())
        val yes = dialog.findViewById<Button>(R.id.primary_button)!!
        assertEquals("Si", yes.text.toString())

        yes.performClick()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("yes"), runs)
    }
}
