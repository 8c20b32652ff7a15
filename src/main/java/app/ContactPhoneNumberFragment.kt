/*
 * A dialog that shows a contact's name and a list of their phone numbers, both read from the
 * fragment arguments, and reports the chosen number. When the adapter reports a selection, an
 * inner StateListener forwards it to the public listener and then dismisses the dialog, so
 * listener must be set before the user picks a number.
 */
package app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.albelor.paymentsection.R

class ContactPhoneNumberFragment : DialogFragment() {

    var listener: StateListener? = null
    private var contactName: String? = null
    private var phones: PhoneNumberList? = null
    private var phonesList: RecyclerView? = null
    private var adapter: PhoneNumberAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            contactName = arguments?.getString("contactName", "")
            // phones stays null when the argument is missing, and then no adapter is created.
            phones = arguments?.getSerializable("phones") as PhoneNumberList?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.ps_fragment_contact_phone_number, container, false)
        rootView.findViewById<TextView>(R.id.contact_phone_name).text = contactName
        phonesList = rootView.findViewById(R.id.contact_phones)
        if (phonesList != null)
            phonesList?.setLayoutManager(LinearLayoutManager(context))
        // With no phones, the adapter stays null and the list is given no adapter, so it shows
        // nothing.
        phones?.let {
            adapter = PhoneNumberAdapter(it, object : StateListener {
                override fun onPhoneSelected(detached: PhoneNumber) {
                    // listener is optional; with none set, the selection is dropped but the dialog
                    // still closes.
                    this@ContactPhoneNumberFragment.listener?.onPhoneSelected(detached)
                    this@ContactPhoneNumberFragment.dismiss()
                }
            })
        }
        if (phonesList != null)
            phonesList?.setAdapter(adapter)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
