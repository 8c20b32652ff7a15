package o

import android.content.DialogInterface
import android.view.View
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

/** The picked date goes to the form as the picker shows it. */
class PickerPositiveListener(private val picker: ForbiddenDatesPicker, private val callback: (String) -> Unit) :
    MaterialPickerOnPositiveButtonClickListener<Long> {
    override fun onPositiveButtonClick(selection: Long?) {
        selection?.let { callback(picker.formatDate(it)) }
    }
}

/** The picker closed: the form's date field takes clicks again. */
class PickerDismissListener(private val callback: () -> Unit) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) = callback()
}

/** "No" on the leave-the-form popup: the form stays. */
object ExitPopupDismissAction : () -> Unit {
    override fun invoke() {}
}

/** "Yes" on the leave-the-form popup: the form is left. */
class ExitPopupConfirmAction(private val form: BankTransferForm) : () -> Unit {
    override fun invoke() {
        PciNavigator.get(form.activity).navController.navigateUp()
    }
}

/** The form's back button: the same as the back key there. */
fun ActionClickListener(form: BankTransferForm): View.OnClickListener =
    View.OnClickListener { (form.activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed() }
