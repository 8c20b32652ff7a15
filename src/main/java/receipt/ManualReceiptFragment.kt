/*
 * Screen where the user types a receipt's TID and amount and picks a date, then submits them
 * through ReceiptCaptureTask. onViewCreated binds the views and listeners. The confirm button and
 * both info icons share onInfoClick, which branches on the clicked view's id. The date fields open
 * a DatePickerDialog seeded from the shared calendar, and the picked date is written back into the
 * three fields. A valid submission shows the loader and disables the button. onTransaction or
 * onError then hides the loader, re-enables the button, and either shows an error sheet or posts
 * the result to the activity's LiveDataHolder.
 */
package receipt

import o.TrackingEvent
import o.IconType
import android.app.Activity
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputEditText
import it.albelor.base.controllers.LoaderController
import it.albelor.paymentsection.R
import java.util.Calendar
import java.util.Date

class ManualReceiptFragment : Fragment() {
    private var dateLabel: TextView? = null
    private var aaaaField: TextInputEditText? = null
    private var mmField: TextInputEditText? = null
    private var ggField: TextInputEditText? = null
    private var confirmButton: Button? = null

    private var tidField: TextInputEditText? = null
    private var tidContainer: ValidatedTextInputLayout? = null

    private var amountField: TextInputEditText? = null
    private var amountContainer: ValidatedTextInputLayout? = null

    private var dialog: ReceiptDialog? = null

    private var rootView: ViewGroup? = null
    /**
     * Holds the last picked date and seeds every DatePickerDialog, so reopening the picker starts
     * on the previous choice. It starts at the time the fragment was created.
     */
    private val calendar = Calendar.getInstance()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity
        if (activity != null) {
            // Runs only when the fragment is already attached to an activity at creation time.
            CameraXLambdas.setup(activity)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.ps_fragment_manual_receipt, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the manual-entry tracking event; onPause untracks it.
        ReceiptTracker.provider().value.track(ReceiptTracker.Event.DIGITAL_RECEIPT_MANUAL)

        TrackingRepository.provider().value.trackEvent(
            TrackingEvent.ARCHIVIA_RICEVUTE_FOTO_INSERIMENTO_MANUALE,
            ""
        )

        // The inflated layout root must be a ViewGroup, or this cast throws ClassCastException.
        rootView = view as ViewGroup

        // Back button

        view.findViewById<View>(R.id.manual_receipt_iv_photo_green)
            .setOnClickListener { findNavController().popBackStack() }


        tidContainer = view.findViewById(R.id.manual_receipt_tid_container)
        amountContainer = view.findViewById(R.id.manual_receipt_amount_container)
        // TID field
        tidField = view.findViewById(R.id.manual_receipt_tid)
        // Focusing the field clears the helper text left by a failed validation, so the stale
        // message disappears while the user edits.
        tidField?.onFocusChangeListener =
            View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    tidContainer?.helperText = null
                }
            }
        // Amount field
        amountField = view.findViewById(R.id.manual_receipt_amount)
        amountField?.onFocusChangeListener =
            View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    // This clears the amount helper text when the amount field gains focus.
                    amountContainer?.helperText = null
                }
            }
        // Get the Amount info icon
        view.findViewById<View>(R.id.manual_receipt_importo_info)
            .setOnClickListener { v: View -> onInfoClick(v) }
        // Get the TID info icon
        view.findViewById<View>(R.id.manual_receipt_tid_info)
            .setOnClickListener { v: View -> onInfoClick(v) }
        // The confirm button shares onInfoClick with the info icons; that method tells them apart
        // by view id.
        view.findViewById<View>(R.id.manual_receipt_btn_conferma)
            .setOnClickListener { v: View -> onInfoClick(v) }

        val dateSetListener =
            DatePickerDialog.OnDateSetListener { _: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                calendar[Calendar.YEAR] = year
                // monthOfYear is zero-based, the same as Calendar.MONTH, so it is stored as is;
                // the +1 for display happens only in updateDateLabels.
                calendar[Calendar.MONTH] = monthOfYear
                calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                updateDateLabels(dayOfMonth, monthOfYear, year)
            }
        // Setup Date Picker
        val selectDateAction = View.OnClickListener {
            // The dialog needs a context, so nothing opens if the fragment has been detached.
            if (context != null) {
                val datePickerDialog =
                    DatePickerDialog(
                        requireContext(),
                        dateSetListener,
                        calendar[Calendar.YEAR],
                        calendar[Calendar.MONTH],
                        calendar[Calendar.DAY_OF_MONTH]
                    )
                // Caps the picker at the current moment, so future dates cannot be selected.
                datePickerDialog.datePicker.maxDate = Date().time
                datePickerDialog.show()
            }
        }

        ggField = view.findViewById(R.id.manual_receipt_tiet_gg)
        // All three date fields open the same picker, so a date is always chosen as a whole rather
        // than typed part by part.
        ggField?.setOnClickListener(selectDateAction)
        mmField = view.findViewById(R.id.manual_receipt_tiet_mm)
        mmField?.setOnClickListener(selectDateAction)
        aaaaField = view.findViewById(R.id.manual_receipt_tiet_aaaa)
        aaaaField?.setOnClickListener(selectDateAction)

        confirmButton = view.findViewById(R.id.manual_receipt_btn_conferma)
        dateLabel = view.findViewById(R.id.manual_receipt_tv_datelabel)

        // Pass the screen to the analytics controller
        activity?.let { profiling ->
            Session.provider().value.analytics.setCurrentScreen(
                profiling as Activity,
                ManualReceiptScreen.ARCHIVE_MANUAL.screenName
            )
        }
    }

    override fun onPause() {
        ReceiptTracker.provider().value.untrack(ReceiptTracker.Event.DIGITAL_RECEIPT_MANUAL)
        super.onPause()
    }

    /**
     * Handles both submission (confirm button) and the info popups (ImageViews). After a failed
     * validation the confirm button falls through to the ImageView check; a Button is not an
     * ImageView, so no popup is built.
     */
    private fun onInfoClick(view: View) {

        // CHECK input fields

        if (view.id == R.id.manual_receipt_btn_conferma) {

            // Both containers are first passed true; below, only the containers that fail a check
            // are passed false.
            FieldValidator.setError(tidContainer, true, getString(R.string.one_field_needed))
            FieldValidator.setError(amountContainer, true, getString(R.string.one_field_needed))

            var requiredCount = 0
            var valuesValid = true
            // The !! operators require the date views and label to have been bound in
            // onViewCreated; before that they throw NullPointerException.
            FieldValidator.clearFields(
                context,
                dateLabel!!,
                ggField!!,
                mmField!!,
                aaaaField!!,
                rootView
            )

            // TID
            if (tidField?.text.toString().isEmpty()) {
                // Error
                tidContainer?.helperText = getString(R.string.one_field_needed)
                // An empty TID counts as a missing field, so it contributes to the count that
                // picks the alert subtitle.
                FieldValidator.setError(
                    tidContainer,
                    false,
                    getString(R.string.one_field_needed)
                )
                requiredCount++
                valuesValid = false
            } else {
                // A non-empty TID must have at least 10 characters; for example, 9 characters
                // marks the container invalid.
                if ((tidField?.text?.length ?: 0) < 10) {
                    FieldValidator.setError(
                        tidContainer,
                        false,
                        getString(R.string.not_valid_field)
                    )
                    // A short TID fails validation without raising requiredCount. If it is the
                    // only problem, requiredCount stays 0, so no bottom alert appears and only the
                    // container error shows.
                    valuesValid = false
                }
            }
            // Amount
            if (amountField?.text.toString().isEmpty()) {
                FieldValidator.setError(
                    amountContainer,
                    false,
                    getString(R.string.one_field_needed)
                )
                requiredCount++
                valuesValid = false
            }
            // Date
            if (aaaaField?.text.toString().isEmpty() || ggField?.text.toString().isEmpty() || mmField?.text.toString().isEmpty()) {
                // The date counts as one missing field, even if only one of its three parts is
                // empty.
                requiredCount++
                FieldValidator.clearFields(
                    context,
                    dateLabel!!,
                    ggField!!,
                    mmField!!,
                    aaaaField!!,
                    rootView
                )
                valuesValid = false
            }

            // Tell the user which fields are missing
            if (!valuesValid && requiredCount > 0) {
                val title = getString(R.string.bottom_info_dark_alert_title)
                // The subtitle depends on how many groups are missing. One (for example, only the
                // amount) gives one_field_needed. Two or three (for example, an empty amount and
                // an empty date) give all_fields_needed.
                val subtitle =
                    if (requiredCount == 1) getString(R.string.one_field_needed) else getString(R.string.all_fields_needed)
                val icon = IconType.RED_X
                activity?.showDialog(BottomInfo(title, subtitle, icon))
            }

            // Begin transaction
            if (valuesValid) {
                // Activate the loader
                LoaderController.showLoader()
                // Analytics
                Session.provider().value.analytics.log(
                    ReceiptEvent.DIGITAL_RECEIPT_MANUAL_START,
                    Bundle()
                )
                ReceiptTracker.provider().value.track(ReceiptTracker.Event.DIGITAL_RECEIPT)
                // Disabled so a second tap cannot start another submission while this one runs;
                // onTransaction and onError re-enable it.
                confirmButton?.isEnabled = false
                // Execute the transaction
                val prevPage = ScreenProvider.provider().value.currentPage?.let { it.id.toString() }

                // The date is sent as year, month and day concatenated. When the picker filled the
                // fields, day 5 of month index 0 adds "01" then "05" after the four-digit year.
                // The outcome check below only decides the success log, and onTransaction runs for
                // every response.
                ReceiptCaptureTask().submit(
                    tidField?.text.toString(),
                    aaaaField?.text.toString() + mmField?.text.toString() + ggField?.text.toString(),
                    amountField?.text.toString(),
                    prevPage,
                    { transactionResponse: TransactionResponse ->
                        if (transactionResponse.transactionPaymentDetails.transactionSuccessful == TransactionOutcome.OK) {
                            Session.provider().value.analytics.log(ReceiptEvent.DIGITAL_RECEIPT_OK, Bundle())
                        }
                        onTransaction(transactionResponse)
                    }
                ) { error: ReceiptError ->
                    onError(error)
                }
                // Returns so the info-popup branch below is skipped after a submission starts.
                return
            }
        }

        // Info icons
        if (view is ImageView) {
            // An unrecognised ImageView id gets an empty title and message.
            var content: String
            var title: String
            val id = view.getId()
            if (id == R.id.manual_receipt_tid_info) {
                title = getString(R.string.manual_receipt_bottom_title_TID)
                content = getString(R.string.manual_receipt_bottom_message_tid)
            } else if (id == R.id.manual_receipt_importo_info) {
                title = getString(R.string.manual_receipt_bottom_title_importo)
                content = getString(R.string.manual_receipt_bottom_message_importo)
            } else {
                title = ""
                content = ""
            }
            // The listener just closes the dialog
            val listener: (View, DialogFragment) -> Unit = { _, _ -> dialog?.dismiss() }
            // Build the dialog
            dialog = ReceiptDialog.Builder()
                .withTitle(title)
                .withMessage(content)
                .withPositiveTextId(R.string.popup_continue)
                .withPositiveHandler(listener)
                .withCancelable(true)
                .build()

            // Display the dialog
            activity?.let { receiptDialog ->
                dialog?.show(receiptDialog.supportFragmentManager, "")
            }
        }
    }

    /**
     * The transaction have been executed.
     *
     * Will analyze the result.
     *
     * @param response the transaction's response (should not be `null`)
     */
    private fun onTransaction(response: TransactionResponse) {
        // Loader, tracking and button state are restored before the response is inspected, so they
        // are reset on both the error and the success paths.
        LoaderController.hideLoader()
        ReceiptTracker.provider().value.untrack(ReceiptTracker.Event.DIGITAL_RECEIPT)
        confirmButton?.let { receiptButton ->
            receiptButton.isEnabled = true
        }

        // Error was generated by the transaction
        if (response.transactionGenericData.errorParsed != null) {
            // Log the failure
            ReceiptTracker.provider().value.track(ReceiptTracker.Event.DIGITAL_RECEIPT_SCAN_ERROR)
            // The scan-error event is tracked, then reported with an error status; the same event
            // is untracked at the end of this branch.
            ReceiptTracker.provider().value.trackWithError(
                ReceiptTracker.Event.DIGITAL_RECEIPT_SCAN_ERROR,
                ReceiptTracker.Status.DIGITAL_RECEIPT_SCAN_ERROR,
                ReceiptTracker.Event.DIGITAL_RECEIPT_SCAN_ERROR
            )
            Session.provider().value.analytics.log(ReceiptEvent.DIGITAL_RECEIPT_KO, Bundle())
            // Only this one error code shows the server's description, falling back to
            // digital_receipt_failed_search when the description is null. Every other code shows
            // the generic failure text.
            if (response.transactionGenericData.errorParsed.code == "IXMETOR_WR.05.000.100") {
                ReceiptTracker.provider().value.trackMessage(
                    ReceiptTracker.Message.MESSAGE, resources.getString(
                        R.string.digital_receipt_failed_search
                    ), ReceiptTracker.Event.DIGITAL_RECEIPT_SCAN_ERROR
                )
                val title = getString(R.string.bottom_info_dark_alert_title)
                val msg: String =
                    response.transactionGenericData.errorParsed.description
                        ?: getString(R.string.digital_receipt_failed_search)
                val icon = IconType.RED_X
                // Show dialog
                activity?.showDialog(BottomInfo(title, msg, icon))
            } else {
                ReceiptTracker.provider().value.trackMessage(
                    ReceiptTracker.Message.MESSAGE,
                    resources.getString(R.string.digital_receipt_failed_generic),
                    ReceiptTracker.Event.DIGITAL_RECEIPT_SCAN_ERROR
                )
                val title = getString(R.string.bottom_info_dark_alert_title)
                val message = getString(R.string.digital_receipt_failed_generic)
                val icon = IconType.RED_X
                // Show dialog
                activity?.showDialog(BottomInfo(title, message, icon))
            }
            // Finally, untrack the error
            ReceiptTracker.provider().value.untrack(ReceiptTracker.Event.DIGITAL_RECEIPT_SCAN_ERROR)
        }

        // Show the receipt
        else {
            // On success the response is wrapped, flagged with isFromQRScan, and handed to the
            // activity-scoped holders. Nothing happens if the fragment is detached.
            activity?.let { receiptActivity ->
                var receiptResult = ReceiptResult(response)
                receiptResult.isFromQRScan = true

                // postValue queues the value for the main thread, so it can be called from
                // whatever thread runs the callback.
                LiveDataHolder.get(receiptActivity).receiptLiveData.postValue(
                    receiptResult
                )

                ReceiptEvents.get(receiptActivity)
                    .mark()
            }
        }
    }

    /**
     * Will handle the error in attempting to process the request.
     *
     * @param error the error
     */
    private fun onError(error: ReceiptError) {
        // Closes the DIGITAL_RECEIPT event opened at submission, mirroring the untrack in
        // onTransaction.
        ReceiptTracker.provider().value.untrack(ReceiptTracker.Event.DIGITAL_RECEIPT)
        Session.provider().value.analytics.log(ReceiptEvent.DIGITAL_RECEIPT_KO, Bundle())

        val description = error.description
        // A null description shows no dialog, but the button and loader are still restored below.
        if (description != null) {
            // The substring match is case-sensitive. A description containing "timeout" or
            // "connection" shows the no-connection message; any other text shows generic_error.
            if (description.contains("timeout") || description.contains("connection")
            ) {
                val title =
                    getString(R.string.bottom_info_dark_alert_title)
                val message =
                    getString(R.string.no_internet_conection)
                val icon = IconType.RED_X
                // Show dialog
                activity?.showDialog(BottomInfo(title, message, icon))

            } else {
                val title =
                    getString(R.string.bottom_info_dark_alert_title)
                val message =
                    getString(R.string.generic_error)
                val icon = IconType.RED_X
                // Show dialog
                activity?.showDialog(BottomInfo(title, message, icon))

            }
        }


        // Re-enable the button
        confirmButton?.isEnabled = true
        // Runs on every error path, including a null description, so the loader never stays
        // visible after a failure.
        LoaderController.hideLoader()
    }

    /**
     * Receive a selected [Date] in output. Updates the date TextViews
     *
     * @param selectedGG gg value of the selected [Date]
     * @param selectedMM mm value of the selected [Date]
     * @param selectedAA aaaa value of the selected [Date]
     */
    private fun updateDateLabels(selectedGG: Int, selectedMM: Int, selectedAA: Int) {
        // Writes the picked date into the three fields in display form, padded by twoDigits.
        ggField?.setText(twoDigits(selectedGG))
        // Converts the zero-based picker month to a one-based display value; month index 0 becomes
        // "01" and index 11 becomes "12".
        mmField?.setText(twoDigits(selectedMM + 1))
        // A four-digit year passes through twoDigits unchanged, because only one-character strings
        // are padded.
        aaaaField?.setText(twoDigits(selectedAA))
    }

    companion object {
        /**
         * Add a leading '0' (zero) to single-digit numbers.
         *
         * @param n the number to be edited
         * @return a number formatted
         */
        private fun twoDigits(n: Int): String {
            // Pads only single-character results: 5 gives "05", while 12 stays "12".
            val str = n.toString()
            return if (str.length == 1) "0$str" else str
        }
    }
}
