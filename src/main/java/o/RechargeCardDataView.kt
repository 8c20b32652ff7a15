/*
 * Binds the card-data form of a recharge flow. In init it adapts the layout to the RechargeType,
 * fills in the commission text and a logged-in user's contact details, and wires the listeners.
 * The confirm button validates the five fields, copies them and a UTC timestamp into
 * viewModel.request, and then tracks the page and the recharge type. The class is also the IBAN
 * field's TextWatcher, whose afterTextChanged toggles a check icon, and the commission icon's
 * click listener, which opens an info popup.
 */
package o


import androidx.constraintlayout.widget.ConstraintLayout
import app.AmountFormatter
import app.msisdn
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import it.albelor.paymentsection.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

/**
 * Card data step of the T-Recharge flows. The user enters the IBAN (except
 * Plick), the card pan, phone number, e-mail and the QR code label.
 */
class RechargeCardDataView(
    activity: RechargeActivity,
    view: View,
    tRicaricaType: RechargeType,
    trVM: RechargeViewModel,
) : BaseRechargeView(activity), TextWatcher, View.OnClickListener {

    internal val mainView: View = view
    internal val rechargeType: RechargeType = tRicaricaType
    val viewModel: RechargeViewModel = trVM
    /**
     * Hidden only for T_RECHARGE_PLICK, but the IBAN field is still read into the request on
     * confirm.
     */
    private val ibanConstraint: ConstraintLayout = mainView.findViewById(R.id.t_ricarica_iban_constraint)
    val ibanLayout: EditTextHolder = mainView.findViewById(R.id.t_ricarica_card_iban)
    val panLayout: EditTextHolder = mainView.findViewById(R.id.t_ricarica_card_pan)
    private val panTextInput: TextInputEditText = mainView.findViewById(R.id.t_ricarica_card_pan_tiet)
    val phoneLayout: EditTextHolder = mainView.findViewById(R.id.t_ricarica_card_phone)
    val emailLayout: EditTextHolder = mainView.findViewById(R.id.t_ricarica_card_mail)
    val qrCodeNameLayout: EditTextHolder = mainView.findViewById(R.id.t_ricarica_card_qr_code_name)
    private val commissionIcon: ImageView = mainView.findViewById(R.id.t_ricarica_card_info_commission_icon)
    private val commissionDateView: TextView = mainView.findViewById(R.id.t_ricarica_date_commission)
    private val commissionAmountView: TextView = mainView.findViewById(R.id.t_ricarica_card_commission_value)
    private val bottomInfoView: TextView = mainView.findViewById(R.id.t_ricarica_bottom_info_tv)
    internal val confirmButton: Button = mainView.findViewById(R.id.ps_card_data_continue_button)

    init {
        // Only T_RECHARGE and T_RECHARGE_PLICK change the layout; any other type keeps the IBAN
        // section visible and leaves bottomInfoView's text as it is.
        when (rechargeType) {
            RechargeType.T_RECHARGE -> bottomInfoView.text =
                activity.getString(R.string.t_ricarica_card_data_operation_info_with_iban)
            RechargeType.T_RECHARGE_PLICK -> {
                ibanConstraint.visibility = View.GONE
                bottomInfoView.text =
                    activity.getString(R.string.t_ricarica_card_data_operation_info_no_iban)
            }
            else -> {}
        }

        // Each commission text is set only when the view model holds a value; otherwise the
        // layout's own text stays.
        viewModel.commissionDate?.let { date ->
            commissionDateView.text = activity.getString(R.string.t_ricarica_card_data_date, date)
        }
        viewModel.commissionAmount?.let { amount ->
            commissionAmountView.text = AmountFormatter.format(amount.toFloat())
        }

        qrCodeNameLayout.editText?.apply {
            // Assigning the array replaces any filters already on the label field with
            // ControlCharFilter alone.
            filters = arrayOf<InputFilter>(ControlCharFilter())
            // The listener returns true for every action, so each one counts as handled; only
            // IME_ACTION_DONE also clears focus, hides the keyboard and moves focus to the confirm
            // button.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mainView.clearFocus()
                    KeyboardHelper.hide(this)
                    confirmButton.requestFocus()
                }
                true
            }
        }

        // Contact details are prefilled only when user data exists and isLogged is true.
        UserSessionManager.instance.userData?.takeIf { it.isLogged }?.let {
            emailLayout.editText?.setText(UserSessionManager.instance.userData?.email)
            phoneLayout.editText?.setText(UserSessionManager.instance.userData?.msisdn)
        }

        commissionIcon.setOnClickListener(this)
        confirmButton.setOnClickListener {
            // If any check fails, the handler stops here and leaves viewModel.request unchanged.
            if (!validateFields(
                    ibanLayout, panLayout, phoneLayout, emailLayout, qrCodeNameLayout, rechargeType,
                )
            ) {
                return@setOnClickListener
            }

            viewModel.request.apply {
                iban = ibanLayout.editText?.text.toString()
                pan = panLayout.editText?.text.toString()
                mobileNumber = phoneLayout.editText?.text.toString()
                email = emailLayout.editText?.text.toString()
                // The literal 'Z' marks the time as UTC, and the formatter is set to UTC to match.
                operationDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ITALY)
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
                label = qrCodeNameLayout.editText?.text.toString()
            }

            // Any type other than T_RECHARGE, not only Plick, is tracked as the Plick card-data
            // page.
            if (rechargeType == RechargeType.T_RECHARGE) {
                SessionProvider.instance.reader.trackPage(CardDataType.T_RICARICA_DATI_CARTA_IBAN, HashMap())
            } else {
                SessionProvider.instance.reader.trackPage(CardDataType.T_RICARICA_DATI_CARTA_PLICK, HashMap())
            }

            // Runs after the page tracking on every confirm that passes validation.
            TrackerFactory.getInstance(activity)
                .track(rechargeType.value)
        }

        // Clicking the pan field opens the option picker.
        panTextInput.setOnClickListener(PanPickerClickListener(this))

        // Validate IBAN as the user types — toggle the trailing check-mark
        // when the input passes the IBAN check and matches the IT-format regex.
        ibanLayout.editText?.addTextChangedListener(this)
    }

    /**
     * Required by TextWatcher; only afterTextChanged does any work.
     */
    override fun beforeTextChanged(
        charSequence: CharSequence,
        start: Int,
        count: Int,
        after: Int,
    ) {
    }

    override fun onTextChanged(
        charSequence: CharSequence,
        start: Int,
        before: Int,
        count: Int,
    ) {
    }

    /**
     * Runs after every edit of the IBAN field. For example, "IT60X0542811101000000123456" matches
     * the regex as IT, 60, X, 05428, 11101 and then 12 characters, so the icon shows only if
     * IbanChecker also accepts it.
     */
    override fun afterTextChanged(editable: Editable) {
        // Clearing the field removes the check-mark and returns early.
        if (editable.isEmpty()) {
            ibanLayout.editText?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            return
        }
        // The non-short-circuit and evaluates both checks, and both must be true.
        val isValidIban =
            IbanChecker.isValid(ibanLayout, activity) and PATTERN_VERIFICATION_IBAN
                .matcher(ibanLayout.editText?.text.toString()).matches()
        // The third argument is the right-hand drawable, and 0 removes it.
        ibanLayout.editText?.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (isValidIban) R.drawable.ic_check else 0,
            0,
        )
    }

    /**
     * In init only commissionIcon is given this listener, so such a click opens the commission
     * popup.
     */
    override fun onClick(view: View) {
        PopupHelper.showInfoPopup(
            activity,
            activity.getString(R.string.t_ricarica_commission_info_popup_title),
            activity.getString(R.string.t_ricarica_commission_info_popup_description),
            cancelable = true,
            showNegativeButton = false,
        )
    }

    /** Rejects input that contains surrogate (e.g. emoji) or other-symbol characters. */
    internal class ControlCharFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int,
        ): CharSequence {
            // Checks every char of the inserted range. One surrogate or other-symbol char rejects
            // the whole insertion by returning an empty string, so pasting "Hi" followed by an
            // emoji inserts nothing. Otherwise the source is kept as typed.
            for (index in start until end) {
                val type = Character.getType(source[index])
                if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                    return ""
                }
            }
            return source
        }
    }

    companion object {
        /**
         * Only the IT prefix accepts any mix of case. After it come 2 digits, 1 letter, two groups
         * of 5 digits and 12 to 19 alphanumerics, so the input must be 27 to 34 characters long.
         */
        private val PATTERN_VERIFICATION_IBAN: Pattern =
            Pattern.compile("^(IT|it|iT|It)[0-9]{2}[a-zA-Z]{1}[0-9]{5}[0-9]{5}([a-zA-Z0-9]){12,19}\$")
    }
}
