package app

import android.content.DialogInterface

/** The address error's dialog closes and the user corrects the address. */
object AddressErrorDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {}
}
