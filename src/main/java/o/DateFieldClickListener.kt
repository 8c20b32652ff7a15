/*
 * Opens the date picker when the date field is tapped, after first making the field unclickable.
 */
package o

import android.view.View
import androidx.appcompat.app.AppCompatActivity

class DateFieldClickListener(
    private val form: BankTransferForm,
    private val datePicker: DatePickerHandler
) : View.OnClickListener {
    override fun onClick(it: View) {
        form.dateContainer.isClickable = false

        // The cast throws if the picker's activity is not an AppCompatActivity.
        datePicker.picker.show(
            (datePicker.activity as AppCompatActivity).supportFragmentManager,
            datePicker.picker.toString()
        )
    }
}
