/*
 * Runs a manual bill payment form: the proceed listener collects the bill number, the beneficiary
 * account, the spinner type and the formatted amount, clears old field errors and hands them to
 * the payment view model. Outcomes come back through LiveData observed in onViewCreated: UI-state
 * events and back presses lead to the web view destination, payment data leads to the result
 * screen or a service error, and validation errors land on the matching input field or in an
 * alert. Navigation happens only while the resumed flag, kept by onResume and onPause, is true.
 */
package o

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AbsSpinner
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.HideLoader
import it.albelor.paymentsection.R

/**
 * Fragment per il pagamento manuale di un bollettino postale.
 */
class ManualPaymentFragment : BaseFragment() {

    private var paymentInput: PaymentInput? = null

    /**
     * Fetched from a provider with the activity; it stays null if the view is created without an
     * activity, and every use is null-safe.
     */
    private var viewModel: PaymentViewModel? = null

    private var sessionViewModel: SessionViewModel? = null

    /**
     * True only between onResume and onPause; updateUi and onPaymentData act only while it is
     * true.
     */
    var resumed = false

    /**
     * The fixed choices in the type spinner; the selected one is sent as td on proceed.
     */
    private val spinnerItems = arrayOf("896", "674")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ps_fragment_postal_bill, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resize mode lets the window shrink for the keyboard, so the lower fields and the button
        // can still be reached.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        activity?.let { ctx ->
            viewModel = PaymentViewModelProvider.get(ctx)
            sessionViewModel = SessionViewModelProvider.get(ctx)
            // Reset is called before any observer is attached.
            viewModel?.reset()

            // Observers are bound to the view lifecycle, so they stop when the view is destroyed
            // and are added again when it is recreated.
            viewModel?.uiState?.observe(viewLifecycleOwner, Observer(::updateUi))

            viewModel?.paymentData?.observe(viewLifecycleOwner, Observer(::onPaymentData))

            viewModel?.errorState?.observe(viewLifecycleOwner, Observer<ErrorInfo?>(::onPaymentError))

            // Null values, such as those set by clearViewModelErrors, are skipped here.
            viewModel?.errorType?.observe(viewLifecycleOwner, Observer<ValidationError> { error -> if (error != null) onPaymentError(error) })
        }

        // Tied to this fragment's lifecycle, it replaces the default back behaviour, so back leads
        // to the web view destination.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            BackPressedCallback()
        )

        requireView().findViewById<Button>(R.id.frag_manual_btn_prosegui).setOnClickListener(
            ProceedClickListener()
        )

        val ctx = context
        // The spinner gets its adapter only when a context is available.
        if (ctx != null) {
            val spinner = requireView().findViewById<AbsSpinner>(R.id.manual_payment_sp_td)
            val adapter = ArrayAdapter(ctx, R.layout.ps_amount_picker_spinner_layout, spinnerItems)
            spinner.adapter = adapter
        }

        requireView().findViewById<ImageView>(R.id.manual_payment_tid_info).setOnClickListener {
            val alertMsg = getString(R.string.bulletin_identify_numb)
            showInfo(alertMsg, null)
        }

        requireView().findViewById<ImageView>(R.id.manual_payment_ccp_info).setOnClickListener {
            val alertMsg = getString(R.string.ccp_benefit)
            showInfo(alertMsg, null)
        }
    }

    /**
     * Both event kinds lead to the same web view destination, and only while resumed; other states
     * and null are ignored.
     */
    private fun updateUi(eventData: Event<UiState>?) {
        if (eventData?.peek() is UiState.PaymentSuccess && resumed) {
            findNavController().navigate(
                ManualPaymentFragmentDirections
                    .actionManualPaymentFragmentToMyWebViewBase()
            )
        } else if (eventData?.peek() is UiState.OpenCloseActivity && resumed) {
            findNavController().navigate(
                ManualPaymentFragmentDirections
                    .actionManualPaymentFragmentToMyWebViewBase()
            )
        }
    }

    private fun onPaymentData(data: PaymentData?) {
        if (data != null && resumed) {
            // The success path runs only when the error message is null or empty; a non-empty
            // message goes to showServiceError instead.
            if (data.albelorErrorMessage.isNullOrEmpty()) {
                val messageCode = data.albelorErrorMessage
                checkServerError(messageCode.toString())
                tag_information.setPaymentData(data)
                findNavController().navigate(
                    ManualPaymentFragmentDirections
                        .actionManualPaymentFragmentToResultFragment()
                )
            } else {
                showServiceError(data.albelorErrorMessage)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel?.reset()
    }

    /**
     * Returns early when detached, because getString needs a context. The alert text is the first
     * non-empty value of description, then message, then the generic error; for example, an empty
     * description with a set message shows the message.
     */
    override fun onPaymentError(callback: ErrorInfo?) {
        if (activity == null) return
        val alertMsg = if (callback?.description != null && callback.description!!.isNotEmpty())
            callback.description!!
        else if (callback?.message != null && callback.message!!.isNotEmpty())
            callback.message!!
        else
            getString(R.string.generic_error)
        showAlert(getString(R.string.bottom_info_dark_alert_title), alertMsg, AlertType.NONE)
    }

    override fun onPaymentError(error: ValidationError) {
        val activity = LoaderController.currentActivity()

        // The loader is hidden first, if an activity is current, so a validation failure does not
        // leave it showing.
        activity?.runOnUiThread(HideLoader)

        when (error) {
            // Field errors go onto their TextInputLayout and stay there until clearFieldErrors
            // runs on the next proceed.
            ValidationError.BILL_NUMBER_ERROR_LENGTH -> {
                val durataErroreTid = getString(R.string.error_length_numero_boll)
                val tidContainer =
                    requireView().findViewById<TextInputLayout>(R.id.manual_payment_tid_container)
                tidContainer.error = durataErroreTid
            }

            ValidationError.BENEFICIARY_IS_EMPTY -> {
                val erroreBen = getString(R.string.one_field_needed)
                val ccpContainer =
                    requireView().findViewById<TextInputLayout>(R.id.manual_payment_ccp_container)
                ccpContainer.error = erroreBen
            }

            ValidationError.BILL_NUMBER_IS_EMPTY -> {
                val errorI = getString(R.string.one_field_needed)
                val tidContainer =
                    requireView().findViewById<TextInputLayout>(R.id.manual_payment_tid_container)
                tidContainer.error = errorI
            }

            ValidationError.AMOUNT_IS_EMPTY -> {
                val errorI = getString(R.string.one_field_needed)
                val amtContainer =
                    requireView().findViewById<TextInputLayout>(R.id.manual_payment_amount_container)
                amtContainer.error = errorI
            }

            ValidationError.BILL_NUMBER_NOT_VALID -> {
                val errorI = getString(R.string.error_numero_boll)
                val tidContainer =
                    requireView().findViewById<TextInputLayout>(R.id.manual_payment_tid_container)
                tidContainer.error = errorI
            }

            ValidationError.AMOUNT_NOT_VALID -> {
                val err = getString(R.string.error_fields)
                val amtContainer =
                    requireView().findViewById<TextInputLayout>(R.id.manual_payment_amount_container)
                amtContainer.error = err
            }

            // A missing partner is shown as an info message from ErrorMessages, not as a field
            // error.
            ValidationError.PARTNER_NOT_FOUND -> {
                val errMessage = ErrorMessages.PARTNER_NOT_FOUND
                showInfo(errMessage, null)
            }

            // A request to fill all fields marks only the bill-number field, using the
            // invalid-number text.
            ValidationError.FILL_ALL_FIELDS -> {
                val errorI = getString(R.string.error_numero_boll)
                val tidContainer =
                    requireView().findViewById<TextInputLayout>(R.id.manual_payment_tid_container)
                tidContainer.error = errorI
            }

            ValidationError.GENERIC_ERROR -> {
                val alertTitle = getString(R.string.generic_error_title)
                val alertMsg = getString(R.string.generic_error)


                showAlert(alertTitle, alertMsg, AlertType.NONE)
            }

            else -> {
                val alertTitle = getString(R.string.bottom_info_dark_alert_title)
                val alertMsg = getString(R.string.generic_error)


                showAlert(alertTitle, alertMsg, AlertType.NONE)
            }
        }
    }

    /**
     * Clears both error values; the errorType observer ignores the resulting null.
     */
    override fun clearViewModelErrors() {
        viewModel?.errorState?.value = null
        viewModel?.errorType?.value = null
    }

    /**
     * Runs on every proceed click before validation, so only errors from the new attempt remain.
     */
    private fun clearFieldErrors() {
        // Pulizia errori campo
        requireView().findViewById<TextInputLayout>(R.id.manual_payment_tid_container).error = ""
        requireView().findViewById<TextInputLayout>(R.id.manual_payment_ccp_container).error = ""
        requireView().findViewById<TextInputLayout>(R.id.manual_payment_amount_container).error = ""
    }

    override fun getOnDismissListener(): DialogInterface.OnDismissListener? = null


    // ==================== LISTENERS ====================

    private inner class ProceedClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            val tid = requireView().findViewById<EditText>(R.id.manual_payment_tid).text.toString()

            val ccp = requireView().findViewById<EditText>(R.id.manual_payment_ccp).text.toString()

            val spinner = requireView().findViewById<AbsSpinner>(R.id.manual_payment_sp_td)
            // No selection, or a selection that is not text, becomes an empty string.
            val td = (spinner.selectedItem as? CharSequence)?.toString().orEmpty()

            val amntView = requireView().findViewById<EditText>(R.id.manual_payment_amount)
            // The amount is read through the money formatter instead of as raw text.
            val amnt = AlbeLorTextFormatter.moneyToString(amntView)

            clearFieldErrors()

            // Nothing is read back here; the screen reacts through the observers registered in
            // onViewCreated.
            viewModel?.validateAndSubmitManualPayment(tid, td, ccp, amnt)
        }
    }

    /**
     * Enabled from the start, it handles every back press while the fragment is at least started,
     * instead of popping the stack.
     */
    private inner class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().navigate(
                ManualPaymentFragmentDirections
                    .actionManualPaymentFragmentToMyWebViewBase()
            )
        }
    }

    companion object
}
