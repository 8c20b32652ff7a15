/*
 * When run, builds and shows a bottom sheet popup from the values given to the constructor. It
 * inflates the popup layout, sets the title and the formatted message, then shows or hides the
 * close icon and sets up the primary button. The close icon dismisses the sheet. The primary
 * button only forwards its click to the optional listener and never dismisses the sheet itself.
 */
package o

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import it.albelor.base.R

//===== BasePopupRunnable BOTTOM SHEET ==============
internal class BasePopupRunnable(private val activity: Activity,
                                 private val title: String, // Bottom base title
                                 private val message: String,
                                 private val showClose: Boolean,
                                 private val buttonText: String, // Bottom base button
                                 private val showPrimary: Boolean, // Bottom base button
                                 val listener : View.OnClickListener?) : Runnable {

    override fun run() {

        val bottomSheetDialog = BottomSheetDialog(activity)
        val view: View = activity.layoutInflater.inflate(R.layout.bottom_popup_layout, null)
        view.setBackgroundColor(Color.TRANSPARENT)
        bottomSheetDialog.setContentView(view)

        // Bottom base title
        view.findViewById<TextView>(R.id.bottom_base_title).text = title
        // The message goes through TextFormatter.format, while the title is set verbatim.
        view.findViewById<TextView>(R.id.message).text = TextFormatter.format(message, null)

        if (showClose) {
            view.findViewById<ImageView>(R.id.bottom_base_close).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.bottom_base_close).setOnClickListener {
                bottomSheetDialog.dismiss()
            }
        }
        else {
            // INVISIBLE keeps the icon's space in the layout, unlike the GONE used for the button
            // below.
            view.findViewById<ImageView>(R.id.bottom_base_close).visibility = View.INVISIBLE
        }
        //=== Btn
        view.findViewById<Button>(R.id.primary_button).text = buttonText
        // The button is hidden with GONE, so it takes no space, but its text and click handler are
        // still assigned.
        if (!showPrimary) {
            view.findViewById<Button>(R.id.primary_button).visibility = View.GONE
        }

        // With a null listener a tap does nothing, and the sheet stays open because nothing here
        // dismisses it.
        view.findViewById<Button>(R.id.primary_button).setOnClickListener { listener?.onClick(it) }
        bottomSheetDialog.show()
    }
}
