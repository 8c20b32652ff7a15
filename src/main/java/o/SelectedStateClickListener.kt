/*
 * On click, finds the first option marked as selected and, if there is one, dismisses the sheet
 * and then passes that option to the callback.
 */
package o

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

//===== SelectedState CLICK LISTENER =========================
class SelectedStateClickListener(private val states: ArrayList<SelectionData.Option>,
        private val dialog: BottomSheetDialog, private val converter: (SelectionData.Option) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        // When no option is selected or the list is empty, the click does nothing and the sheet
        // stays open.
        states.firstOrNull { it.selected == true }?.let {
            dialog.dismiss()
            converter.invoke(it)
        }
    }
}
