package o

import android.app.Activity
import android.app.Dialog
import app.BottomSheetHelper

/** The dark popups (title, message, icon) under the name the profile screens use. */
object PopupManager {
    fun show(activity: Activity?, config: ErrorDialogConfig) = BottomSheetHelper.showDarkPopup(activity, config)

    /** The popup built but not shown yet. */
    fun create(activity: Activity?, config: ErrorDialogConfig): Dialog? = BottomSheetHelper.buildDarkPopup(activity, config)
}
