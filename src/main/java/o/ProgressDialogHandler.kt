package o

import android.app.Activity

/** Shows the host activity's loading overlay while a screen's data is still missing. */
class ProgressDialogHandler private constructor(private val activity: Activity) {

    /** Shows the loader that [factory] makes for the screen [id]. */
    fun show(id: IdComponent, factory: ProgressDialogFactory) = factory.show()

    companion object {
        @JvmStatic
        fun obtain(activity: Activity) = ProgressDialogHandler(activity)
    }
}
