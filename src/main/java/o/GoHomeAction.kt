package o

import android.view.View

/** The refund summary's "home" button. */
class GoHomeAction(private val actions: RefundActions) : View.OnClickListener {
    override fun onClick(view: View?) = actions.goHome()
}
