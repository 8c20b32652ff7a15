/*
 * Dialog click listener with an empty body; tapping its button only closes the dialog.
 */
package o

import android.content.DialogInterface

internal object SplashNoOpDialogClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
