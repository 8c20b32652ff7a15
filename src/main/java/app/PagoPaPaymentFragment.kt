/*
 * Drives the screen for entering a PagoPA payment by hand: the user types the IUV, fiscal code and
 * amount, and the fragment hands them to a PaymentRequestHandler and shows whatever errors come
 * back. onViewCreated wires the buttons and observes the payment view model's LiveData, so results
 * and errors reach onServiceError, onValidationError and handlePaymentData asynchronously.
 * onContinueClicked clears old field errors, records the raw inputs in PaymentInputStore, then
 * builds and starts a new handler. The view models must be fetched in onViewCreated before
 * Continue is pressed, or the handler receives nulls.
 */
package app

import o.AnalyticsManager
import o.DialogStyle
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.KeyboardUtils
import it.albelor.paymentsection.R
import kotlinx.android.synthetic.main.ps_fragment_manual_payment_pago_pa.*

class PagoPaPaymentFragment : BaseManualPaymentFragment() {

    // Replaced by a new handler on every Continue press.
    private var paymentHandler: PaymentRequestHandler? = null
    // Both view models stay null until onViewCreated runs with an attached activity.
    private var paymentViewModel: PaymentViewModel? = null
    private var checkoutViewModel: CheckoutViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.ps_fragment_manual_payment_pago_pa, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        manual_payment_pago_pa_iv_photo_green.setOnClickListener {
            findNavController().popBackStack()
        }

        manual_payment_pago_pa_continue.setOnClickListener {
            onContinueClicked(this)
        }

        manual_payment_pago_pa_first_field_info.setOnClickListener {
            showBottomInfo(
                    getString(R.string.manual_payment_pago_pa_first_field_info),
                    null
            )
        }

        manual_payment_pago_pa_second_field_info.setOnClickListener {
            showBottomInfo(
                    getString(R.string.manual_payment_pago_pa_second_field_info),
                    null
            )
        }

        // When there is no activity, this whole block is skipped: the screen is not tracked, no
        // observers are registered and the view models remain null.
        activity?.let { activity ->
            AnalyticsManager.instance.firebaseTracker.firebaseAnalytics
                    ?.setCurrentScreen(activity, AnalyticsScreen.PAGOPA_MANUAL.screenName, null)

            paymentViewModel = PaymentViewModelFactory.get(activity)
            checkoutViewModel = CheckoutViewModelFactory.get(activity)
            // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
            // The null check lets resetErrors post null without triggering an error display.
            paymentViewModel?.serviceError?.observe(viewLifecycleOwner, Observer { error ->
                if (error != null) onServiceError(error)
            })

            paymentViewModel?.validationError?.observe(viewLifecycleOwner, Observer { error ->
                if (error != null) onValidationError(error)
            })

            paymentViewModel?.paymentData?.observe(viewLifecycleOwner, Observer { data ->
                handlePaymentData(data)
            })
        }
    }

    override fun onServiceError(callback: ServiceError?) {
        activity?.let {
            // The description is preferred, then the message, then the generic text. For example,
            // an empty description with the message "Timeout" shows "Timeout".
            var message = (getString(R.string.generic_error))
            if (callback != null && !callback.description.isNullOrEmpty()) {
                message = callback.description.toString()
            } else if (callback != null && !callback.message.isNullOrEmpty()) {
                message = callback.message.toString()
            }
            showBottomAlert(
                    getString(R.string.bottom_info_dark_alert_title),
                    message, DialogStyle.NONE
            )
        }

    }

    override fun onValidationError(error: ValidationError) {
        // Each error marks one of the three input containers, either as empty or as having a bad
        // length or value. Any other value falls back to the generic alert, including the IUV,
        // FISCAL_CODE and AMOUNT entries that serve as form keys.
        when (error) {
            ValidationError.IUV_IS_EMPTY -> {
                manual_payment_pago_pa_first_field_container.error =
                        getString(R.string.one_field_needed)
            }
            ValidationError.FISCAL_CODE_IS_EMPTY -> {
                manual_payment_pago_pa_second_field_container.error =
                        getString(R.string.one_field_needed)
            }
            ValidationError.AMOUNT_IS_EMPTY -> {
                manual_payment_pago_pa_third_field_container.error =
                        getString(R.string.one_field_needed)
            }
            ValidationError.IUV_ERROR_LENGTH -> {
                manual_payment_pago_pa_first_field_container.error =
                        getString(R.string.manual_payment_pago_pa_first_field_error)
            }
            ValidationError.FISCAL_CODE_ERROR_LENGTH -> {
                manual_payment_pago_pa_second_field_container.error =
                        getString(R.string.manual_payment_pago_pa_second_field_error)
            }
            ValidationError.AMOUNT_NOT_VALID -> {
                manual_payment_pago_pa_third_field_container.error =
                        getString(R.string.amount_greater_0)
            }
            else -> showGenericError(this)
        }
    }

    override fun resetErrors() {
        // Clearing both LiveData values stops a stale error from being redelivered to a later
        // observer.
        paymentViewModel?.serviceError?.value = null
        paymentViewModel?.validationError?.value = null
    }

    // Alerts on this screen run no extra action when they are dismissed.
    override fun getOnDismissListener(): DialogInterface.OnDismissListener? = null

    companion object {

        /**
         * Called with the fragment passed in explicitly, so it reads and writes the fragment's
         * views and fields through the parameter.
         */
        fun onContinueClicked(e: PagoPaPaymentFragment) {

            KeyboardUtils.closeKeyboard(e.view)

            // Clearing the previous messages first means only errors from this attempt stay
            // visible.
            e.manual_payment_pago_pa_first_field_container.error = ""
            e.manual_payment_pago_pa_second_field_container.error = ""
            e.manual_payment_pago_pa_third_field_container.error = ""

            val iuv = e.manual_payment_pago_pa_first_field.text.toString()
            val cf = e.manual_payment_pago_pa_second_field.text.toString()
            val amount = e.manual_payment_pago_pa_third_field.text.toString()

            // The raw text is stored before any validation, so empty or invalid input is saved as
            // well.
            PaymentInputStore.instance.save(
                    PaymentInputStore.Field.FISCAL_CODE, cf, PaymentInputStore.Source.SNAP_AND_PAY_MANUAL
            )
            PaymentInputStore.instance.save(
                    PaymentInputStore.Field.IUV, iuv, PaymentInputStore.Source.SNAP_AND_PAY_MANUAL
            )
            PaymentInputStore.instance.save(
                    PaymentInputStore.Field.BILL_AMOUNT, amount, PaymentInputStore.Source.SNAP_AND_PAY_MANUAL
            )

            // ValidationError values double as the form's field keys, and the handler reads the
            // input from this map.
            val formData =
                    HashMap<ValidationError, String>()
            formData[ValidationError.IUV] = iuv
            formData[ValidationError.FISCAL_CODE] = cf
            formData[ValidationError.AMOUNT] = amount
            // The service configuration is looked up by the fixed key "pagopa".
            val serviceConfig = ServiceConfigRepository.Instance.getService("pagopa")
            LoaderController.showLoader()
            // The handler takes the view models, so its errors and data reach the observers
            // registered in onViewCreated.
            e.paymentHandler = PaymentRequestHandler(
                    formData, null, serviceConfig, PaymentType.PAGO_PA, e.paymentViewModel, e.checkoutViewModel
            )
            LoaderController.showLoader()
            e.paymentHandler?.start(false, PaymentOrigin.MANUAL_PAYMENT_PAGO_PA)
        }

        /**
         * Used for any validation error that has no field-specific message.
         */
        private fun showGenericError(e: PagoPaPaymentFragment) {
            e.showBottomAlert(
                    e.getString(R.string.bottom_info_dark_alert_title),
                    e.getString(R.string.generic_error),
                    DialogStyle.NONE
            )
        }
    }
}
