/*
 * Dialog button listener that does nothing, so the button only dismisses the dialog.
 */
package o

import android.content.DialogInterface

internal object NoOpDialogClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
