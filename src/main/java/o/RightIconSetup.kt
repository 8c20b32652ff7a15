/*
 * When invoked, sets up the toolbar close icon. It takes the drawable from iconContent.rightIcon
 * when that id is positive and attaches a listener that runs session.rightIconAction and then
 * dismisses the dialog.
 */
package o

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.google.android.material.bottomsheet.BottomSheetDialog
import it.albelor.base.R

/**
 * The drawable comes from iconContent and the click action from session, which are separate
 * parameters.
 */
internal class RightIconSetup(val session: IconSheetContent,
                              private val view: View,
                              private val activity: Activity,
                              val dialog: BottomSheetDialog,
                              val iconContent: IconSheetContent) : () -> Unit {
    override fun invoke() {
        // A zero or negative id keeps the layout's image, and the listener is attached either way.
        if (iconContent.rightIcon > 0) {
            view.findViewById<ImageView>(R.id.btn_base_toolbar_popup_close)
                .setImageDrawable(activity.getDrawable(iconContent.rightIcon))
        }

        view.findViewById<ImageView>(R.id.btn_base_toolbar_popup_close).setOnClickListener(RightIconClickListener(this))
    }
}
