package app

import android.app.Activity
import android.view.View

/** "Operation not available": the dialog's button opens the assistance. */
class OperationNotAvailableClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) = Navigator.getInstance(activity).navigate(Screen.ASSISTANCE)
}
