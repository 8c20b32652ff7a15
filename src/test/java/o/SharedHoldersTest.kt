package o

import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import it.albelor.base.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The rules of the merged shared classes: the shared ActivityHolder is made once, from the first
 * activity; a supplied view-model factory wins over the back stack entry's, which is then never
 * looked up; a failed request's dialog shows the error's description, or nothing for none; the generic
 * error action shows the generic text whatever it is handed.
 */
@RunWith(RobolectricTestRunner::class)
class SharedHoldersTest {

    @Test
    fun sharedActivityHolderKeepsTheFirstActivity() {
        val first = Robolectric.buildActivity(Activity::class.java).setup().get()
        val second = Robolectric.buildActivity(Activity::class.java).setup().get()
        val holder = ActivityHolder.get(first)
        assertSame(holder, ActivityHolder.get(second))
        assertSame(first, holder.activity)
    }

    @Test
    fun suppliedFactoryWinsWithoutLookingUpTheEntry() {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = throw UnsupportedOperationException()
        }
        val provider = ViewModelFactoryProvider({ factory }, lazy { throw IllegalStateException("entry looked up") })
        assertSame(factory, provider())
    }

    @Test
    fun errorDialogShowsTheDescriptionOrNothing() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()

        ErrorDialogFunction(fragment).invoke(ErrorInfo("E1", "msg", "Saldo insufficiente"))
        val dialog = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertEquals("Saldo insufficiente", dialog.findViewById<TextView>(R.id.bottom_info_dark_description)!!.text.toString())

        ErrorDialogFunction(fragment).invoke(ErrorInfo("E2", "msg", null))
        val second = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertEquals("", second.findViewById<TextView>(R.id.bottom_info_dark_description)!!.text.toString())

        shared.ShowErrorDialogAction(fragment).invoke(ErrorInfo("E3", "msg", "ignored"))
        val generic = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertEquals(activity.getString(com.ixmetor.albelor.R.string.generic_error),
            generic.findViewById<TextView>(R.id.bottom_info_dark_description)!!.text.toString())
    }
}
