/*
 * Handles a tap on the delete-account control by showing a ModalSuccess. Its callback reads the
 * fiscal code from the modal and confirms DELETE_ACCOUNT_CONFIRM with it.
 */
package o

import android.view.View
import android.widget.Button
import com.google.android.material.textfield.TextInputEditText
import it.albelor.pci.R

class DeleteAccountListener(private val form: ProfileDataForm) : View.OnClickListener {

    override fun onClick(v: View?) {
        ModalSuccess.show(form.activity) { content ->
            val modalView= content as View?
            val fiscalCodeText= modalView?.findViewById<TextInputEditText>(R.id.registration_zeropage_tiet_fiscalcode)
            // A missing field or text gives an empty fiscal code, so the confirm still runs.
            val fiscalCode= fiscalCodeText?.text?.toString() ?: ""
            val _activity = ActionDispatcher.load(form.activity)
            _activity.confirm(ProfileAction.DELETE_ACCOUNT_CONFIRM,null, arrayOf(fiscalCode))
            modalView?.findViewById<Button>(R.id.registration_complete_bottom_btn)?.isClickable=true
        }
    }
}
