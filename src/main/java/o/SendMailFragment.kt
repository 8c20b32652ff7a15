package o

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import it.albelor.assistance.R

/**
 * The mail screen of [AppNavigator.navigateToMail] (its route carries the title and the MailType
 * name): the user's text goes to the app's team through
 * the card client's sendEmail; a card document's mail (CARD_DOCUMENTS) sends the document that the
 * documents screen left in the profile's view model with it, a receipt's mail (DIGITAL_RECEIPT, or
 * TRANSFER_RECEIPT for a bank transfer) the transaction and operation that the receipt screen handed on.
 */
class SendMailFragment : Fragment(R.layout.fragment_send_mail) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(this).get(EmailViewModel::class.java)
        val message = view.findViewById<EditText>(R.id.mail_message)
        val send = view.findViewById<Button>(R.id.mail_send)
        val result = view.findViewById<TextView>(R.id.mail_result)
        // the receipt's mail: the transaction (or the transfer) that the receipt screen handed on, sent to the user
        val receipt = when (arguments?.getString("type")) {
            MailType.DIGITAL_RECEIPT.name -> ReceiptBridge.get(requireActivity()).sendReceiptEvent.value.value
            MailType.TRANSFER_RECEIPT.name -> OperationViewModel.of(requireActivity()).operationRequest.value?.let { Bundle(it).apply { putAll(it.getBundle("trasfertId")) } }
            else -> null
        }
        send.setOnClickListener {
            val text = message.text.toString().trim()
            if (text.isEmpty() && receipt == null) {
                message.error = getString(R.string.mail_message_empty)
                return@setOnClickListener
            }
            send.isEnabled = false
            val body = JsonObject()
            body.addProperty("type", arguments?.getString("type"))
            body.addProperty("message", text)
            receipt?.let { data -> listOf("operation", "transactionId", "productId").forEach { body.addProperty(it, data.getString(it)) } }
            if (arguments?.getString("type") == MailType.CARD_DOCUMENTS.name) {
                val data = ViewModelProvider(requireActivity()).get(ProfileViewModel::class.java).sendMailData.value
                (data?.getSerializable("emailData") as? DocumentData)?.let { body.add("document", it.toJson()) }
            }
            ExcludedSupportedSizesQuirk().sendEmail(viewModel, body)
        }
        viewModel.sendLiveData.observe(viewLifecycleOwner) {
            result.text = getString(if (receipt != null) R.string.mail_receipt_sent else R.string.mail_sent_to_support)
            message.setText("")
        }
        viewModel.resultLiveData.observe(viewLifecycleOwner) {
            send.isEnabled = true
            result.text = it.description ?: it.message ?: getString(R.string.mail_not_sent)
        }
    }
}
