/*
 * Dismiss listener with an empty body, passed where dismissal needs no action.
 */
package o

import android.content.DialogInterface

internal object NoOpDismissListener : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {}

}
