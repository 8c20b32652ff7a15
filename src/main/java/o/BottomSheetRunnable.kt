/*
 * When run, builds and shows a bottom sheet with a title, a message and one primary button. The
 * close icon only dismisses the sheet. The primary button dismisses it and then calls onPrimary,
 * which is internal so that SheetPrimaryClickListener can reach it.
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

internal class BottomSheetRunnable(
    private val activity: Activity,
    private val title: String,
    private val message: String,
    private val primaryText: String,
    internal val onPrimary: () -> Unit
) : Runnable {
    override fun run() {
        // A new dialog is made on every run, so each run shows a separate sheet.
        val dialog = BottomSheetDialog(activity)
        val view: View = activity.layoutInflater.inflate(R.layout.bottom_popup_layout, null)
        // The sheet's own background shows through.
        view.setBackgroundColor(Color.TRANSPARENT)
        dialog.setContentView(view)
        // Taps outside the sheet leave it open.
        dialog.setCanceledOnTouchOutside(false)
        view.findViewById<TextView>(R.id.bottom_base_title).text = title
        view.findViewById<TextView>(R.id.message).text = message
        view.findViewById<ImageView>(R.id.bottom_base_close)
            .setOnClickListener(SheetCloseClickListener(dialog))
        view.findViewById<Button>(R.id.primary_button).text = primaryText
        view.findViewById<Button>(R.id.primary_button)
            .setOnClickListener(SheetPrimaryClickListener(this, dialog))
        dialog.show()
    }
}
