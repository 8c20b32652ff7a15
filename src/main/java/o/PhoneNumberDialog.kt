package o

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import it.albelor.helpers.utils.Aggregation

/** Lists a contact's numbers ("phones", under "contactName") and hands the one picked to [listener]. */
class PhoneNumberDialog : DialogFragment() {
    var listener: PhoneSelectionListener? = null

    @Suppress("UNCHECKED_CAST")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val phones = (arguments?.getSerializable("phones") as? Aggregation<ContactPhone>)?.getChildren() ?: emptyList()
        return AlertDialog.Builder(requireContext())
            .setTitle(arguments?.getString("contactName"))
            .setItems(phones.map { "${it.type}: ${it.number}" }.toTypedArray()) { _, which ->
                listener?.onPhoneSelected(phones[which].number)
            }
            .create()
    }
}
