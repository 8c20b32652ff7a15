/*
 * Dismiss listener that does nothing when a dialog is dismissed.
 */
package o

import android.content.DialogInterface

internal object EmptyDismissListener : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {}

}
