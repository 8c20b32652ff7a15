/*
 * The click counterpart of TimedDismissTask: closing by hand passes the same sheet and timer to
 * BottomSheetHelper.dismissAndCancel.
 */
package o

import android.view.View
import app.BottomSheetHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Timer

internal class TimerCancelClickListener(
    private val dialog: BottomSheetDialog,
    private val timer: Timer
) : View.OnClickListener {
    override fun onClick(v: View) {
        BottomSheetHelper.dismissAndCancel(dialog, timer)
    }
}
