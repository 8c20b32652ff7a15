/*
 * When invoked, sets up the toolbar alert icon. It takes the drawable from middleIcon when that
 * resource id is positive and routes the icon's click to the content's leftIconAction.
 */
package o

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.google.android.material.bottomsheet.BottomSheetDialog
import it.albelor.base.R

internal class LeftIconSetup(private val view: View,
                             private val activity: Activity,
                             val dialog: BottomSheetDialog,
                             val session: IconSheetContent) : () -> Unit {
    override fun invoke() {
        // A zero or negative id keeps the layout's image, and the click handler is attached either
        // way.
        if (session.middleIcon > 0) {
            view.findViewById<ImageView>(R.id.bottom_base_toolbar_alert_red_icon)
                .setImageDrawable(activity.getDrawable(session.middleIcon))
        }
        view.findViewById<ImageView>(R.id.bottom_base_toolbar_alert_red_icon).setOnClickListener(LeftIconClickListener(this))
    }
}
