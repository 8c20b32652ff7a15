/*
 * When run, builds and shows an error bottom sheet from an ErrorSheetContent. It inflates the
 * layout, attaches the optional dismiss listener and fills in the title and description. It shows
 * the secondary description only when that text is not empty. The primary button and the close
 * icon each dismiss the sheet. The secondary text hands the dialog to the callback without
 * dismissing it, so the callback decides whether the sheet closes.
 */
package o

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import it.albelor.base.R

//===== ErrorSheet BOTTOM SHEET ===============
internal class ErrorSheetRunnable(private val activity: Activity,
                                  private val dismissListener: DialogInterface.OnDismissListener?,
                                  private val content: ErrorSheetContent,
                                  val converter: (BottomSheetDialog) -> Unit) : Runnable {
    override fun run() {

        val bottomSheetDialog = BottomSheetDialog(activity)
        val view: View = activity.layoutInflater.inflate(R.layout.bottom_minus_4_layout, null)
        view.setBackgroundColor(Color.TRANSPARENT)
        bottomSheetDialog.setContentView(view)

        // When a listener is given, it fires on every dismissal, including taps on the primary
        // button and the close icon.
        dismissListener?.let { listener ->
            bottomSheetDialog.setOnDismissListener(listener)
        }

        // Error title and description
        view.findViewById<TextView>(R.id.bottom_error_barcode_title).text = content.title
        view.findViewById<TextView>(R.id.bottom_error_barcode_description).text = content.description

        // With an empty secondary description the view keeps the visibility the layout gives it,
        // and its text is not set.
        if (content.secondaryDescription.isNotEmpty()) {
            view.findViewById<TextView>(R.id.bottom_error_barcode_example_pago_pa).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.bottom_error_barcode_example_pago_pa).text = TextFormatter.format(content.secondaryDescription, null)
        }

        view.findViewById<Button>(R.id.bottom_error_button_primary).text = content.primaryButtonText

        view.findViewById<Button>(R.id.bottom_error_button_primary).setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        view.findViewById<TextView>(R.id.bottom_error_button_secondary).setOnClickListener {
            converter.invoke(bottomSheetDialog)
        }

        view.findViewById<ImageView>(R.id.bottom_error_close).setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.show()
    }
}
