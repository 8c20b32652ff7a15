/*
 * On click, runs the content's leftIconAction with the setup's dialog and does not dismiss it.
 */
package o

import android.view.View

//===== LEFT_ICON BUTTON CLICK LISTENER ===========
internal class LeftIconClickListener(private val setup: LeftIconSetup) : View.OnClickListener {
    override fun onClick(v: View?) {
        setup.session.leftIconAction.invoke(setup.dialog)
    }
}
