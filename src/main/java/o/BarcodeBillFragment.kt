/*
 * Drives a screen where the user types the codes of a bill in one of two layouts, chosen by two
 * radio buttons, and submits them for payment. Text watchers keep each layout's amount field in
 * step with the code fields. The submit button builds a map of field values keyed by AmountError,
 * wraps it in a PaymentRequest and submits it while a loader is shown. Results come back through
 * the observed LiveData of the shared PaymentViewModel, and validation failures arrive through
 * showError, which marks the matching input field. The view model is reset when the view is
 * created, on back and on destroy, so each visit starts clean.
 */
package o

import it.albelor.helpers.utils.KeyboardUtils
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.HideLoader
import it.albelor.base.controllers.LoaderController.Companion.ShowLoader
import it.albelor.helpers.utils.Logger
import it.albelor.paymentsection.R
import java.util.HashMap
import o.BillType as PaymentType
import o.PaymentFlowHandler as PaymentRequest

class BarcodeBillFragment : BaseFragment() {

    companion object

    private var paymentViewModel: PaymentViewModel? = null
    /**
     * Holds the last request built by a submit, so that updateUi can submit it again when the UI
     * state changes; it stays null until the first submit.
     */
    private var paymentRequest: PaymentRequest? = null
    private var sectionViewModel: PaymentSectionViewModel? = null
    /**
     * True only between onResume and onPause; onPaymentError uses it to skip error dialogs while
     * the fragment is not in the foreground.
     */
    private var resumed = false
    /**
     * Starts at BARCODE_415, which matches the submit listener set at the end of onViewCreated;
     * the radio handlers must change both together.
     */
    private var billVariant = BillVariant.BARCODE_415

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.ps_fragment_barcode_bill,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val window: Window? = activity?.window
        // Lets the layout resize when the keyboard opens, so the lower fields and the button stay
        // reachable.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        activity?.let {
            paymentViewModel = PaymentViewModelProvider.get(it)
            sectionViewModel = PaymentSectionViewModelProvider.get(it)
            // Clears state left in the activity-scoped view model by an earlier visit before the
            // observers attach, so old values are not delivered to this screen.
            paymentViewModel?.reset()
            paymentViewModel?.uiState?.observe(viewLifecycleOwner, Observer { updateUi(it) })
            paymentViewModel?.paymentData?.observe(viewLifecycleOwner, Observer { onPaymentData(it) })
            paymentViewModel?.error?.observe(viewLifecycleOwner, Observer { onPaymentError(it) })
        }

        // Binding the callback to this fragment removes it when the fragment is destroyed; it
        // resets the view model before leaving so the next screen sees no pending data.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    paymentViewModel?.reset()
                    findNavController().navigateUp()
                }
            })
        requireView().findViewById<ImageView>(R.id.barcode_bill_tutorial_icon)
            .setOnClickListener {
                activity?.let {
                    AnalyticsTracker.getInstance(it).trackScreen(ScreenName.PAYMENT_SECTION_BARCODE_BILL_TUTORIAL)
                }
            }
        requireView().findViewById<RadioButton>(R.id.first_radio)
            .setOnCheckedChangeListener { _, b ->
                showCode415Layout(b)
            }
        requireView().findViewById<RadioButton>(R.id.second_radio)
            .setOnCheckedChangeListener { _, b ->
                showCode37Layout(b)
            }
        requireView().findViewById<ImageView>(R.id.manual_payment_first_info)
            .setOnClickListener {
                showInfo(getString(R.string.barcode_bill_field_info_415), null)
            }
        // Treats the third code's text as cents and mirrors it into the 415 amount field; for
        // example "1250" becomes 12.50. An empty field writes a zero amount instead of clearing
        // it.
        requireView().findViewById<EditText>(R.id.manual_payment_third_field)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    if (s.isNotEmpty()) {
                        val amount: Double = s.toString().toDouble() / 100
                        // String.format uses the default locale, so the text may hold a comma as
                        // the decimal mark; submitBill415 turns commas back into dots.
                        requireView().findViewById<EditText>(R.id.manual_payment_amount_field_415).setText(
                            String.format("%.2f", amount)
                        )
                    } else {
                        requireView().findViewById<EditText>(R.id.manual_payment_amount_field_415).setText(
                            String.format("%.2f", 0.0)
                        )
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
            })
        // Passes true so the keyboard is always hidden on Next from this field.
        requireView().findViewById<EditText>(R.id.manual_payment_third_field)
            .setOnEditorActionListener { textView, actionId, _ ->
                onAmountEditorAction(
                    textView,
                    actionId,
                    true
                )
            }
        requireView().findViewById<ImageView>(R.id.manual_payment_first_info_37)
            .setOnClickListener {
                showInfo(getString(R.string.barcode_bill_field_info_37), null)
            }
        requireView().findViewById<EditText>(R.id.manual_payment_first_field_37)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // The amount is embedded in the full "37" code at positions 20..26, in cents
                    val codeCheck = "37${s}"
                    if (codeCheck.length >= 26) {
                        val amountString = codeCheck.substring(20, 26)
                        val amount = amountString.toDouble()/100
                        // A positive embedded amount fills the amount field and locks it; a zero
                        // amount, or a code too short to hold one, unlocks and clears the field so
                        // the user types the amount.
                        if(amount > 0.0) {
                            requireView().findViewById<EditText>(R.id.manual_payment_amount_field_37).isEnabled = false
                            requireView().findViewById<EditText>(R.id.manual_payment_amount_field_37).isFocusableInTouchMode = false
                            requireView().findViewById<EditText>(R.id.manual_payment_amount_field_37).setText(String.format("%.2f", amount))
                        }
                        else {
                            requireView().findViewById<EditText>(R.id.manual_payment_amount_field_37).isEnabled = true
                            requireView().findViewById<EditText>(R.id.manual_payment_amount_field_37).isFocusableInTouchMode = true
                            requireView().findViewById<EditText>(R.id.manual_payment_amount_field_37).setText("")
                        }
                     }
                     else {
                         requireView().findViewById<EditText>(R.id.manual_payment_amount_field_37).isEnabled = true
                         requireView().findViewById<EditText>(R.id.manual_payment_amount_field_37).isFocusableInTouchMode = true
                         requireView().findViewById<EditText>(R.id.manual_payment_amount_field_37).setText("")
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
            })
        // Passes false, so on Next the keyboard is hidden only once the 37 amount field already
        // holds text.
        requireView().findViewById<EditText>(R.id.manual_payment_first_field_37)
            .setOnEditorActionListener { textView, actionId, _ ->
                onAmountEditorAction(
                    textView,
                    actionId,
                    false
                )
            }
        // Starts in the 415 layout; showCode415Layout and showCode37Layout replace this listener
        // whenever the selected radio changes.
        requireView().findViewById<Button>(R.id.barcode_bill_btn_prosegui).setOnClickListener {
            submitBill415()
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

    /**
     * Clears the error text on every field of both layouts before a submit, so only the errors
     * reported for the new attempt are shown.
     */
    private fun clearErrors() {
        requireView().findViewById<TextInputLayout>(R.id.manual_payment_first_container).error = ""
        requireView().findViewById<TextInputLayout>(R.id.manual_payment_second_container).error = ""
        requireView().findViewById<TextInputLayout>(R.id.manual_payment_third_container).error = ""
        requireView().findViewById<TextInputLayout>(R.id.manual_payment_amount_container_415).error =
            ""
        requireView().findViewById<TextInputLayout>(R.id.manual_payment_first_container_37).error =
            ""
        requireView().findViewById<TextInputLayout>(R.id.manual_payment_amount_container_37).error =
            ""
    }

    private fun showGenericError() {
        val subtitle = getString(R.string.generic_error)
        showDialog(getString(R.string.bottom_info_dark_alert_title), subtitle, DialogStyle.NONE)
    }

    /**
     * Chooses the dialog text in order of preference: a non-empty description, then a non-empty
     * message, else the generic error string. Nothing is shown if the fragment is detached.
     */
    override fun showUpdateError(callback: ErrorResponse?) {
        if (activity != null) {
            var subtitle: String = getString(R.string.generic_error)
            if (null != callback?.description
                    ?.takeIf { it.isNotEmpty() }
            ) subtitle =
                callback.description.toString()
            else if (null != callback?.message?.takeIf { it.isNotEmpty() }) subtitle = callback.message.toString()
            showDialog(getString(R.string.bottom_info_dark_alert_title), subtitle, DialogStyle.NONE)
        }
    }

    override fun showError(error: AmountError) {
        // Hides the loader first, because validation errors arrive after submit has already shown
        // it.
        LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
        // Most error codes point at one fixed field. The two amount errors depend on billVariant,
        // since each layout has its own amount field. Codes without a branch fall back to the
        // generic dialog.
        when (error) {
            AmountError.PARTNER_NOT_FOUND -> {
                showPaymentError(ErrorMessages.PARTNER_NOT_FOUND, null)
            }

            AmountError.CODE_415_IS_EMPTY -> {
                requireView().findViewById<TextInputLayout>(R.id.manual_payment_first_container).error =
                    getString(
                        R.string.one_field_needed
                    )
            }

            AmountError.CODE_8020_IS_EMPTY -> {
                requireView().findViewById<TextInputLayout>(R.id.manual_payment_second_container).error =
                    getString(
                        R.string.one_field_needed
                    )
            }

            AmountError.CODE_3902_IS_EMPTY -> {
                requireView().findViewById<TextInputLayout>(R.id.manual_payment_third_container).error =
                    getString(
                        R.string.one_field_needed
                    )
            }

            AmountError.CODE_415_ERROR_LENGTH -> {
                requireView().findViewById<TextInputLayout>(R.id.manual_payment_first_container).error =
                    getString(R.string.error_length_numero_boll_13)
            }

            AmountError.CODE_8020_ERROR_LENGTH -> {
                requireView().findViewById<TextInputLayout>(R.id.manual_payment_second_container).error =
                    getString(R.string.error_length_numero_boll)
            }

            AmountError.CODE_3902_ERROR_LENGTH -> {
                requireView().findViewById<TextInputLayout>(R.id.manual_payment_third_container).error =
                    getString(R.string.error_length_numero_boll_6)
            }

            AmountError.CODE_37_IS_EMPTY -> {
                requireView().findViewById<TextInputLayout>(R.id.manual_payment_first_container_37).error =
                    getString(
                        R.string.one_field_needed
                    )
            }

            AmountError.CODE_37_ERROR_LENGTH -> {
                requireView().findViewById<TextInputLayout>(R.id.manual_payment_first_container_37).error =
                    getString(R.string.error_length_numero_boll_28)
            }
            // The 37 layout has no other field to blame for a missing combination, so this message
            // is put on its code field.
            AmountError.FILL_ALL_FIELDS -> {
                requireView().findViewById<TextInputLayout>(R.id.manual_payment_first_container_37).error =
                    getString(R.string.error_fields)
            }

            AmountError.GENERIC_ERROR -> {
                showGenericError()
            }

            AmountError.AMOUNT_IS_EMPTY -> {
                when (billVariant) {
                    BillVariant.BARCODE_415 -> {
                        requireView().findViewById<TextInputLayout>(R.id.manual_payment_amount_container_415)
                            .error = getString(R.string.one_field_needed)
                    }

                    BillVariant.BARCODE_37 -> {
                        requireView().findViewById<TextInputLayout>(R.id.manual_payment_amount_container_37).error =
                            getString(R.string.one_field_needed)
                    }
                }
            }

            AmountError.AMOUNT_NOT_VALID -> {
                when (billVariant) {
                    BillVariant.BARCODE_415 -> {
                        requireView().findViewById<TextInputLayout>(R.id.manual_payment_amount_container_415)
                            .error = getString(R.string.error_fields)
                    }

                    BillVariant.BARCODE_37 -> {
                        requireView().findViewById<TextInputLayout>(R.id.manual_payment_amount_container_37)
                            .error = getString(R.string.error_fields)
                    }
                }
            }

            else -> {
                showGenericError()
            }
        }
    }

    /**
     * Clears only the error and partner details in the view model and leaves the other state
     * untouched.
     */
    override fun clearPaymentData() {
        paymentViewModel?.error?.value = null
        paymentViewModel?.partnerDetails?.value = null
    }

    override fun getOnDismissListener(): DialogInterface.OnDismissListener? {
        return null
    }

    /**
     * Resetting here as well as on back covers exits that do not go through the back callback.
     */
    override fun onDestroy() {
        super.onDestroy()
        paymentViewModel?.reset()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sends the raw code and the typed or derived amount. Unlike the 415 path, no barcode type is
     * passed.
     */
    private fun submitBill37() {
        clearErrors()
        val paymentData: HashMap<AmountError, String> = HashMap()
        paymentData[AmountError.CODE_37] =
            requireView().findViewById<EditText>(R.id.manual_payment_first_field_37).text.toString()
        paymentData[AmountError.AMOUNT] =
            requireView().findViewById<EditText>(R.id.manual_payment_amount_field_37).text.toString()
                .replace(",", ".")
        paymentRequest = PaymentRequest(
            paymentData, null, null, PaymentType.STANDARD_BILL,
            paymentViewModel, sectionViewModel
        )
        // When no current activity has been registered with LoaderController, the request is still
        // submitted but without a loader, and the problem is only logged.
        LoaderController.currentActivity()?.let {
            it.runOnUiThread(ShowLoader(it))
        }
            ?: Logger.error("Initialize loader calling initLoader() function in app's activity creation")
        // Passes false, unlike updateUi, which submits the same request again with true.
        paymentRequest?.let { it.submit(false, ItemCallback.BARCODE_BILL) }
    }

    /**
     * Collects the three 415 codes and the amount into the map and tags the request as CODE_128.
     * The order of these steps matters: errors are cleared, the map is built, then the loader is
     * shown and the request is submitted.
     */
    private fun submitBill415() {
        clearErrors()
        val paymentData: HashMap<AmountError, String> = HashMap()
        paymentData[AmountError.CODE_415] =
            requireView().findViewById<EditText>(R.id.manual_payment_first_field).text.toString()
        paymentData[AmountError.CODE_8020] =
            requireView().findViewById<EditText>(R.id.manual_payment_second_field).text.toString()
        paymentData[AmountError.CODE_3902] =
            requireView().findViewById<EditText>(R.id.manual_payment_third_field).text.toString()
        paymentData[AmountError.AMOUNT] =
            requireView().findViewById<EditText>(R.id.manual_payment_amount_field_415).text.toString()
                .replace(",", ".")
        paymentRequest = PaymentRequest(
            paymentData,
            BarcodeType.CODE_128,
            null,
            PaymentType.STANDARD_BILL,
            paymentViewModel,
            sectionViewModel
        )
        LoaderController.currentActivity()?.let {
            it.runOnUiThread(ShowLoader(it))
        }
            ?: Logger.error("Initialize loader calling initLoader() function in app's activity creation")
        paymentRequest?.let { it.submit(false, ItemCallback.BARCODE_BILL) }
    }

    /**
     * Always returns false, so the IME's own Next handling, moving focus, still runs; this method
     * only decides whether to hide the keyboard. Any other action is ignored.
     */
    private fun onAmountEditorAction(textView: TextView, actionId: Int, fromCode415: Boolean): Boolean {
        if (actionId != EditorInfo.IME_ACTION_NEXT) return false
        if (requireView().findViewById<EditText>(R.id.manual_payment_amount_field_37).text!!.isNotEmpty() || fromCode415)
            KeyboardUtils.hide(textView)
        return false
    }

    /**
     * Runs on check changes in both directions, but acts only when its radio becomes checked. The
     * other radio's handler does the switching for the opposite case.
     */
    private fun showCode415Layout(show: Boolean){
        if (show) {
            billVariant = BillVariant.BARCODE_415
            // Visibility is set right after each alpha animation starts, so the switch is
            // effectively immediate; visibility is what decides which layout is shown.
            requireView().findViewById<View>(R.id.layout_barcode_bill_37).animate().alpha(0f)
            requireView().findViewById<View>(R.id.layout_barcode_bill_37).visibility = View.GONE
            requireView().findViewById<View>(R.id.layout_barcode_bill_415).animate().alpha(1f)
            requireView().findViewById<View>(R.id.layout_barcode_bill_415).visibility = View.VISIBLE
            // Swaps the submit target so the shared button submits the layout now on screen.
            requireView().findViewById<Button>(R.id.barcode_bill_btn_prosegui)
                .setOnClickListener {
                    submitBill415()
                }
            KeyboardUtils.hide(view)
        }
    }

    /**
     * Mirrors showCode415Layout: it sets the variant, switches the visible layout and points the
     * button at submitBill37, keeping billVariant and the button in step.
     */
    private fun showCode37Layout(show: Boolean){
        if (show) {
            billVariant = BillVariant.BARCODE_37
            requireView().findViewById<View>(R.id.layout_barcode_bill_415).animate().alpha(0f)
            requireView().findViewById<View>(R.id.layout_barcode_bill_415).visibility = View.GONE
            requireView().findViewById<View>(R.id.layout_barcode_bill_37).animate().alpha(1f)
            requireView().findViewById<View>(R.id.layout_barcode_bill_37).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.barcode_bill_btn_prosegui)
                .setOnClickListener {
                    submitBill37()
                }
            KeyboardUtils.hide(view)
        }
    }

    /**
     * Ignores the emitted state and submits the held request again with true; it does nothing
     * until a submit has stored a request.
     */
    private fun updateUi(state: Any) {
        paymentRequest?.let { it.submit(true, ItemCallback.BARCODE_BILL) }
    }

    /**
     * The data itself is not read here; its arrival only ends the loader and logs the preview
     * screen view.
     */
    private fun onPaymentData(paymentData: Any?) {
        LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
        activity?.let {
            AnalyticsTracker.getInstance(it).trackScreen(ScreenName.BILL_PREVIEW)
        }
    }

    /**
     * Publishes the selected payment's details to the partner view model before showing the error,
     * so the error view can show which payment failed.
     */
    private fun onPaymentError(error: Any) {
        if (resumed) {
            val paymentInfo: PaymentInfo? = paymentViewModel?.selectedPayment?.value
            val partnerDetails = PartnerDetails(
                paymentInfo?.id, paymentInfo?.paymentType,
                null, paymentInfo?.imagePath, paymentInfo?.name,
                paymentInfo?.summary, paymentInfo?.description
            )
            // The image path goes into the fourth slot and the third is left null.
            PartnerViewModelProvider.get(activity!!).partnerDetails.value = partnerDetails
            showPaymentError(paymentViewModel?.error?.value!!, null)
        }
    }

    /**
     * Names the two input layouts; showError uses it to pick which amount field gets the error.
     */
    enum class BillVariant {
        BARCODE_37,
        BARCODE_415
    }
}
