package o

import android.widget.Toast

/** The toast on screen, so that it can be cancelled. */
object ToastHolder {
    @JvmStatic
    var toast: Toast? = null
}
