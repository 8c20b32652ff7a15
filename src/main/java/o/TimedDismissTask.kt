/*
 * When the timer fires, passes the sheet and its timer to BottomSheetHelper.dismissAndCancel.
 * run() is called on the Timer's background thread.
 */
package o

import app.BottomSheetHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Timer
import java.util.TimerTask

class TimedDismissTask internal constructor(
    private val dialog: BottomSheetDialog,
    private val timer: Timer
) : TimerTask() {
    override fun run() {
        BottomSheetHelper.dismissAndCancel(dialog, timer)
    }
}
