package app

import android.app.Activity
import o.DialogHelper
import o.ErrorDialogConfig

/** Shows the app's message popup over this activity. */
fun Activity?.show(config: ErrorDialogConfig) = DialogHelper.show(this, config)
