package o

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import it.albelor.base.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The error sheet: its secondary action gets the open sheet; its primary button only closes it; a missing second text stays hidden. */
@RunWith(RobolectricTestRunner::class)
class ErrorSheetRunnableTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun secondaryActionGetsTheOpenSheetAndPrimaryCloses() {
        var handed: BottomSheetDialog? = null
        val content = ErrorSheetContent("Fotocamera", "Permesso negato", null, "Chiudi", "Impostazioni")
        ErrorSheetRunnable(activity, null, content) { handed = it }.run()
        val dialog = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertEquals(View.GONE, dialog.findViewById<TextView>(R.id.bottom_error_barcode_example_pago_pa)!!.visibility)

        dialog.findViewById<TextView>(R.id.bottom_error_button_secondary)!!.performClick()
        assertSame(dialog, handed)
        assertTrue(dialog.isShowing)

        dialog.findViewById<TextView>(R.id.bottom_error_button_primary)!!.performClick()
        assertFalse(dialog.isShowing)
    }
}
