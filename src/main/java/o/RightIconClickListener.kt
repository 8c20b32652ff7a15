/*
 * On click, runs the content's rightIconAction with the setup's dialog and then dismisses that
 * dialog.
 */
package o

import android.view.View

//===== RIGHT_ICON BUTTON CLICK LISTENER ===========
internal class RightIconClickListener(private val setup: RightIconSetup) : View.OnClickListener {
    override fun onClick(v: View?) {
        setup.session.rightIconAction.invoke(setup.dialog)
        setup.dialog.dismiss()
    }
}
