/*
 * Builds and checks a bank transfer form on an already inflated view, then sends its data to the
 * backend. The init block wires the inputs: amount and name filters, causal scrolling and keyboard
 * handling, IBAN upper-casing and forbidden-dates loading. It also starts the balance load, whose
 * result becomes maxAmount, the ceiling used by validateAmount. validateForm runs every field
 * check so each field shows its own error. The transfer then goes either through sendTransfer or
 * through verifyOperation and createPayload, whose outcome comes back to onTransferStarted,
 * onPrepareBankTransferSuccess or onTransferError, which update the view models or show dialogs.
 */
package o

import android.widget.ScrollView
import app.AnalyticsEvent
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.DateUtils
import it.albelor.pci.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.roundToInt

/**
 * Holds no view of its own: every widget below is looked up in the given view at construction, so
 * that view must already contain all these ids.
 */
class BankTransferForm(
    val activity: Activity,
    private val view: View,
    private val forbiddenDatesViewModel: TransferViewModel,
    val bankTransferViewModel: BankTransferViewModel
) {

    // All UI
    val nameValueContainer: FieldLayout = view.findViewById(R.id.bt_to_value_sti)
    val ibanContainer: FieldLayout = view.findViewById(R.id.bt_iban_to_value_sti)
    val amountContainer: FieldLayout = view.findViewById(R.id.bt_amount_value_sti)
    private val clearCausalImageView: ImageView = view.findViewById(R.id.bt_clear_causal)
    private val scrollView: ScrollView = view.findViewById(R.id.bt_scrollview)
    val causalValue: TextView  = view.findViewById(R.id.bt_causal_value)
    private val causalError: TextView = view.findViewById(R.id.bt_causal_error)
    val dateContainer: ConstraintLayout = view.findViewById(R.id.date_container)
    val dateValue: TextView = view.findViewById(R.id.date_value)
    val continueButton: Button = view.findViewById(R.id.bt_continue)
    private val errorTextView: TextView  = view.findViewById(R.id.bt_error)
    /**
     * Created with the form but not read by any method here.
     */
    private val tempFileHolder = TempFileHolder()

    // Others properties
    private var maxAmount = 0.0
    val viewModel: BankTransferViewModel get() = bankTransferViewModel
    val datePickerButton: View? get() = dateContainer
    val backButton: View? = view.findViewById(R.id.bt_back)

    /**
     * Runs once at construction; the balance load it starts is asynchronous, so maxAmount stays
     * 0.0 until that callback succeeds.
     */
    init {
        val fromLabel =
            activity.getString(R.string.bt_from_value, UserSession.instance.userProfile?.name, UserSession.instance.userProfile?.surname)
        val cardId = UserSession.instance.userProfile?.activeCard()?.cardId
        view.findViewById<TextView>(R.id.bt_from_value)?.text = fromLabel
        LabelUtils.setLabelStyle(
            view.findViewById<View>(R.id.bt_iban_label) as TextView,
            view.findViewById<View>(R.id.bt_iban_value) as TextView
        )
        // Without an active card no balance is loaded, the loader is never shown and maxAmount
        // stays 0.0.
        if (cardId != null) {
            loadBalance(cardId)
        }
        amountContainer.editText?.filters = arrayOf(AmountInputFilter())
        nameValueContainer.editText?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))

        // For some devices we can't use the decimal keyboard
        if (Build.MANUFACTURER.lowercase(Locale.getDefault()) == "lg") {
            amountContainer.editText?.inputType = InputType.TYPE_CLASS_TEXT
        } else {
            amountContainer.editText?.keyListener = DigitsKeyListener.getInstance("0123456789,")
        }
        if (Build.MANUFACTURER.lowercase(Locale.getDefault()) == "samsung") {
            amountContainer.editText?.inputType = InputType.TYPE_CLASS_PHONE
        }

        causalValue.setOnTouchListener { view, event ->
            // When the text has more lines than fit, the field scrolls internally instead of the parent
            val cLines = causalValue.height / causalValue.lineHeight
            // Integer division gives the whole lines that fit, minus the spacing multiplier,
            // rounded. Example: height 300, lineHeight 60 gives 5, minus 1.0 gives 4, so a causal
            // of 6 lines scrolls inside the field.
            val h = (cLines - causalValue.lineSpacingMultiplier).roundToInt()
            val scroll = (causalValue.lineCount > h)
            if (causalValue.text.isNotEmpty() && scroll) {
                view.parent.requestDisallowInterceptTouchEvent(true)
                // A scroll event gives interception back to the parent and consumes the event; any
                // other action returns false so the field still gets normal touch handling.
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_SCROLL -> {
                        view.parent.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                }
            }
            false
        }

        causalValue.setOnFocusChangeListener { _: View, b: Boolean ->
            // Show the clear icon while focused; hide it on focus loss when the text is blank
            if (b) {
                clearCausalImageView.visibility = View.VISIBLE
            } else {
                if (causalValue.text.trim().isEmpty()) {
                    clearCausalImageView.visibility = View.INVISIBLE
                }
            }
        }

        // We don't want enter, and make sure that is not multiline, so we can have simple enter/keyboard behaviour here
        causalValue.imeOptions = EditorInfo.IME_ACTION_DONE
        // The raw input type keeps a single-line text keyboard while imeOptions keeps the Done
        // key, so Done triggers the listener below rather than adding a new line.
        causalValue.setRawInputType(InputType.TYPE_CLASS_TEXT)
        causalValue.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE ) {
                // Posting waits for the layout pass, so the scroll to the bottom happens after the
                // keyboard change, and then the focus is cleared.
                scrollView.post {
                    scrollView.fullScroll(View.FOCUS_DOWN)
                    causalValue.clearFocus()
                }
            }
            // Returning false lets the default Done handling still run after this code.
            return@setOnEditorActionListener false
        }

        clearCausalImageView.setOnClickListener { causalValue.text = "" }
        continueButton.setOnClickListener(BankTransferSubmitListener(this))
        // The forbidden dates are downloaded only once per view model; a failed download is
        // ignored and the value stays null, so the next form built tries again.
        if (forbiddenDatesViewModel.forbiddenDates.value.value == null) {
            SessionStream().download<ForbiddenDatesResponse>(
                TokenType.BEARER_USER_TOKEN,
                "/vertical/example/sm/download/json/1.0.0?fileName=sctForbiddenDates",
                { response: ForbiddenDatesResponse ->
                    forbiddenDatesViewModel.forbiddenDates.value.postValue(response.forbiddenDates)
                },
                { }
            )
        }
        ibanContainer.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(et: Editable?) {
                val output = et.toString().uppercase(Locale.ROOT)
                // setText calls this watcher again, but the second time the text is already upper
                // case, so the check stops the loop. The cursor is then moved to the end.
                if (et.toString() != output) {
                    val preString = et.toString().uppercase(Locale.ROOT)
                    ibanContainer.editText?.apply {
                        setText(preString)
                        setSelection(length())
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit clears the IBAN error state set by validateForm or by a server error.
                FieldStateUtils.updateState(ibanContainer, true, null)
            }
        })
    }

    /**
     * An empty field, zero, a value that does not parse, or an amount within 1 of the balance
     * fails. Example: balance 100.00, input "99,50" becomes 99.5, and 100.5 > 100 shows the popup.
     * If the balance never loaded, maxAmount is 0.0 and any non-zero amount fails.
     */
    private fun validateAmount(): Boolean {
        if (!validateNotEmpty(amountContainer)) {
            FieldStateUtils.updateState(amountContainer, false, " ")
            return false
        }
        return try {
            // The comma is the decimal separator the keyboards allow, so it is swapped for a dot
            // before parsing, for example "12,5" becomes 12.5.
            val value = amountContainer.editText?.text?.toString()?.replace(',', '.')?.toDouble() ?: 0.0
            if (value != 0.0) {
                if (value + 1 > maxAmount) {
                    DialogUtils.showDialogInfo(
                        activity,
                        CardIconDialog(
                            activity.getString(R.string.bt_error_popup_amount_title),
                            activity.getString(R.string.bt_error_popup_amount_description),
                            DialogIcon.NONE,
                            0,
                            0
                        )
                    )
                    FieldStateUtils.updateState(amountContainer, false, " ")
                    false
                } else {
                    FieldStateUtils.updateState(amountContainer, true, "")
                    true
                }
            } else {
                FieldStateUtils.updateState(amountContainer, false, activity.getString(R.string.bt_error_zero_amount_field))
                false
            }
        } catch (e: NumberFormatException) {
            FieldStateUtils.updateState(amountContainer, false, " ") // Put white space in case of field not empty but with wrong value (ex ".")
            false
        }
    }

    /**
     * Only a zero-length text counts as empty: spaces pass, and so does a container without an
     * edit text.
     */
    private fun validateNotEmpty(container: FieldLayout): Boolean {
        if (container.editText?.text?.length == 0) {
            val error = activity.getString(R.string.bt_error_empty_fields)
            showError(container, error)
            return false
        }
        return true
    }

    /**
     * The single space keeps the field in its error style without text under it; the message goes
     * to the shared error label instead.
     */
    private fun showError(container: FieldLayout, errorString: String) {
        FieldStateUtils.updateState(container, false, " ")
        errorTextView.text = errorString
        errorTextView.visibility = View.VISIBLE
    }

    fun hideKeyboard() {
        val inputMethodManager =  activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // A window token is needed to hide the keyboard, so the code falls back from the focused
        // view to the content root and then to a new view.
        val view = activity.currentFocus ?: activity.findViewById<View>(android.R.id.content) ?: View(activity)
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The amount value keeps the text as typed with the comma replaced, and the date text is
     * formatted by DateUtils. The result is the base of createPayload.
     */
    fun buildRequest(): JsonObject {
        val request = JsonObject()
        val amount = JsonObject()
        amount.addProperty("currency", "EUR")
        amount.addProperty("value", amountContainer.editText?.text?.toString()?.replace(",", ".") ?: "")
        val creditor = JsonObject()
        creditor.addProperty("iban", ibanContainer.editText?.text.toString())
        creditor.addProperty("name", nameValueContainer.editText?.text.toString())
        request.add("amount", amount)
        request.add("creditor", creditor)
        request.addProperty("description", causalValue.text.toString())
        request.addProperty("requestedDate", DateUtils.getBankTransferFormatDate(dateValue.text.toString()))
        request.addProperty("sctInst", false)
        return request
    }

    /**
     * The loader shown here is hidden by showBalance on both the success and the error path.
     */
    fun loadBalance(cardId: String) {
        LoaderController.showLoader()
        BalanceService().getBalance(cardId) { balance, error ->
            if (error != null || balance == null) {
                showBalance(true)
            } else {
                maxAmount = balance.amount
                view.findViewById<AmountView>(R.id.bt_balance_value).setAndFormatAmount(balance.amount)
                showBalance(false)
            }
        }
    }

    fun openAssistance() {
        Navigator.from(activity).navigateTo(Screen.ASSISTANCE)
    }

    /**
     * Does nothing unless the profile has both a fiscal code and a user id. The debtor IBAN is
     * taken from the first card in the list, not the active one.
     */
    fun sendTransfer() {
        val fiscalCode = UserSession.instance.userProfile?.fiscalCode
        val userId = UserSession.instance.userProfile?.userId
        if (fiscalCode != null && userId != null) {
            val cardIban = UserSession.instance.userProfile?.cardList()?.firstOrNull()?.cardIban
            val iban = ibanContainer.editText?.text.toString()
            val name = nameValueContainer.editText?.text.toString()
            val description = causalValue.text.toString()
            val value = amountContainer.editText?.text?.toString()?.replace(',', '.')?.toDouble()
            // The UK symbols force a dot separator and two decimals, for example 12.5 becomes
            // "12.50" on any device locale.
            val amount = DecimalFormat("0.00", DecimalFormatSymbols(Locale.UK)).format(value)
            val date = DateConverter.convert(dateValue.text.toString(), "yyyy-MM-dd", "dd/MM/yyyy")
            val profileViewModel = ViewModelProvider(activity as FragmentActivity).get(ProfileViewModel::class.java)
            val request = TransferRequest(
                profileViewModel.antifraudSessionId.value,
                OperationType.SEPA_TRANSFER,
                cardIban = cardIban,
                creditorIban = iban,
                creditorName = name,
                description = description,
                amount = amount,
                currency = "EUR",
                executionDate = date
            )
            TransferService.startTransfer(
                fiscalCode,
                userId = userId.toString(),
                request = request,
                onSuccess = { response -> onTransferStarted(response.data) },
                onError = { error -> onTransferError(error) }
            )
        }
    }

    /**
     * Logs the failure under the same begin event as a success, with the error description as
     * parameter, and hides the loader before choosing the UI reaction by error code.
     */
    fun onTransferError(error: ApiError) {
        AnalyticsManager.instance.tracker.logEvent(
            AnalyticsEvent.CREDIT_TRANSFER_BEGIN,
            bundleOf(AnalyticsParam.ERROR.toString() to error.description)
        )
        LoaderController.hideLoader()
        // IBAN-related codes only mark the IBAN field; the cash limit, blocked account and other
        // codes open dialogs.
        when (error.code) {
            ErrorCode.ERR_IBAN_IBAN05.value,
            ErrorCode.ERR_IBAN_IBAN06.value,
            ErrorCode.ERR_IBAN_05.value,
            ErrorCode.ERR_IBAN_BIC.value,
            ErrorCode.ERR_IBAN_02.value -> {
                FieldStateUtils.updateState(ibanContainer, false, activity.getString(R.string.validator_err_iban))
            }
            ErrorCode.ERR_CASH_LIMITS.value -> {
                // The limit type is read from the server message text; if neither phrase matches,
                // the dialog shows an empty message.
                val message = when {
                    error.message?.contains("SUPERATO LIMITE GIORNALIERO") == true ->
                        activity.getString(R.string.error_cash_daily_limit_exceed)
                    error.message?.contains("SUPERATO LIMITE ANNUALE") == true ->
                        activity.getString(R.string.error_cash_yer_limit_exceed)
                    else -> ""
                }
                DialogUtils.showDialogInfo(
                    activity,
                    CardIconDialog(
                        activity.getString(R.string.generic_cash_error_title),
                        message,
                        DialogIcon.NONE,
                        0,
                        5
                    )
                )
            }
            ErrorCode.ERR_ACCOUNT_BLOCKED.value -> {
                DialogUtils.showActionDialog(
                    activity,
                    activity.getString(R.string.card_blocked_disclaimer),
                    activity.getString(R.string.contact_us_from_assistance),
                    activity.getString(R.string.assistance_title_go_to),
                    GoToAssistanceAction(this)
                )
            }
            else -> {
                DialogUtils.showDialogInfo(
                    activity,
                    CardIconDialog(
                        activity.getString(R.string.generic_error_title),
                        activity.getString(R.string.error_retry_generic),
                        DialogIcon.NONE,
                        0,
                        5
                    )
                )
            }
        }
    }

    fun onTransferStarted(result: TransferResult) {
        AnalyticsManager.instance.tracker.logEvent(AnalyticsEvent.CREDIT_TRANSFER_BEGIN, Bundle())
        // Setting the view model value is the hand-off to whatever observes the transfer result;
        // this form does nothing else with the result.
        bankTransferViewModel.transferResult.value.value = result
    }

    /**
     * Also hides the loader started by loadBalance, so it must run on every balance outcome.
     */
    fun showBalance(error: Boolean) {
        LoaderController.hideLoader()
        val correctBalance = view.findViewById<AmountView>(R.id.bt_balance_value)
        val errorBalance = view.findViewById<ConstraintLayout>(R.id.bt_balance_error_layout)
        if (error) {
            correctBalance.visibility = View.GONE
            errorBalance.visibility = View.VISIBLE
        } else {
            correctBalance.visibility = View.VISIBLE
            errorBalance.visibility = View.GONE
        }
    }

    fun isFormValid(): Boolean = validateForm()

    fun removeServerError() {
        errorTextView.visibility = View.INVISIBLE
    }

    fun onPause() = hideKeyboard()

    /** The antifraud check of the transfer; its answer goes to [AntifraudResultHandler]. */
    fun verifyOperation() {
        // The third argument handles network failures by routing them through onTransferError; the
        // check's answer goes to AntifraudResultHandler.
        OnTransferCallbacks.check(createPayload(), AntifraudResultHandler(this)) { onPrepareBankTransferError(it) }
    }

    fun onCheckPassed() = hideKeyboard()

    /** The transfer request of the form, with the debtor card and the antifraud transaction. */
    fun createPayload(): JsonObject = buildRequest().apply {
        // Adds the active card and the current antifraud token on top of the form fields from
        // buildRequest.
        addProperty("cardId", UserSession.instance.userProfile?.activeCard()?.cardId)
        addProperty("antiFraudTransactionId", OnTransferCallbacks.token())
    }

    /** The backend prepared the transfer: it goes to the summary (through the view model). */
    fun onPrepareBankTransferSuccess(data: CtBankTransferTransaction) {
        LoaderController.hideLoader()
        val error = data.error
        // A prepared transaction can still carry a business error; it is turned into an ApiError
        // so it gets the same dialogs and field states as a failed call.
        if (error != null) {
            onTransferError(ApiError(errorCode = error.code, errorDescription = error.description, message = error.message))
            return
        }
        // Both view model values get the same object, so observers of either one receive the
        // prepared transaction.
        bankTransferViewModel.ctBankTransferTransaction.value = data
        bankTransferViewModel.transferData.value = data
    }

    fun onPrepareBankTransferError(error: NetworkError) = onTransferError(error)

    /**
     * Clears every error style first, then runs all checks without stopping early, so every
     * invalid field is marked in one pass.
     */
    fun validateForm(): Boolean {
        // Reset style error
        FieldStateUtils.updateState(nameValueContainer, true, null)
        FieldStateUtils.updateState(ibanContainer, true, null)
        FieldStateUtils.updateState(amountContainer, true, null)
        causalValue.background = ContextCompat.getDrawable(activity, R.drawable.shape_edit_text_grey_bc)
        causalError.visibility = View.INVISIBLE
        errorTextView.visibility = View.INVISIBLE

        // Validate name
        var nameValid: Boolean = validateNotEmpty(nameValueContainer)
        val name = nameValueContainer.editText?.text.toString()
        // \p{L} is for unicode characters
        val isValidName = Pattern.compile("^([A-Za-z0-9 '’`^°\\\\€\\\\=\\\\_\\\\.\\\\-\\\\!\\\\?\\\\s\\\\," +
                    "\\\\/\\\\:\\\\(\\\\)\\\\p{L}]){0,2047}\$").matcher(name).matches()
        if (!isValidName) {
            nameValid = false
            val error: String = activity.getString(R.string.bt_error_name_specials_chars)
            showError(nameValueContainer, error)
        }

        // These two calls run even when the name already failed, so their error states are shown
        // too.
        val ibanValid = validateNotEmpty(ibanContainer)
        val amountValid = validateAmount()

        // The causal is not mandatory to fill
        // Validate causal just to not exceed 2047 chars
        // And the same chars validations like the inserting allowed chars
        var causalValid = true
        // An empty causal is always valid; only a non-empty one is matched against the allowed
        // characters.
        if (causalValue.text.isNotEmpty()) {
            val causal = causalValue.text.toString()
            val isValidCausal = Pattern.compile("^([A-Za-z0-9 '’`^°\\\\€\\\\=\\\\_\\\\.\\\\-\\\\!\\\\?\\\\s\\\\," +
                                "\\\\/\\\\:\\\\(\\\\)\\\\p{L}]){0,2047}\$").matcher(causal).matches()
            if (!isValidCausal) {
                causalValid =  false
                causalValue.background = ContextCompat.getDrawable(activity, R.drawable.shape_edit_text_red)
                causalError.visibility = View.VISIBLE
            }
        }

        // The IBAN format is checked only after this combined result, so an IBAN format error
        // returns false without looking at the other fields' results.
        val valid: Boolean = nameValid && isValidName && ibanValid && amountValid && causalValid
        val iban: String = ibanContainer.editText?.text.toString().uppercase(Locale.ROOT)
        if (iban.isNotEmpty()){
            // The check runs on the upper-cased text, so a lower-case IBAN pasted before the
            // watcher ran is judged the same way.
            if (!FieldLayout.validate(iban, "ALPHANUMERIC")) {
                FieldStateUtils.updateState(ibanContainer, false, activity.getString(R.string.validator_err_iban))
                return false
            }
            return valid
        }
        // An empty IBAN never passes
        return false
    }
}
