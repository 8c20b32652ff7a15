/*
 * Binds a recharge summary screen: it finds the input fields, info texts and buttons, fills them
 * from the view model's summary, and adjusts what is visible for the recharge type. Setup runs in
 * the two init blocks and the property initializers between them, top to bottom, so the second
 * block relies on every field above it already being found. Touch listeners join the editable
 * fields into one group. The PAN field instead opens an option sheet built from the view model's
 * options. A click on the commission icon shows an info dialog, and the continue button goes
 * through a click guard.
 */
package o

import android.app.Activity
import com.ixmetor.albelor.base.BaseActivity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.textfield.TextInputEditText

import it.albelor.paymentsection.R

class RechargeSummaryView(
    activity: BaseActivity,
    view: View,
    val tRicaricaType: RechargeType,
    val trVM: ImageCaptureViewModel
) : TakePictureInternal(activity), View.OnClickListener {
    val nameField: EditTextHolder = view.findViewById(R.id.t_ricarica_summary_name)
    val surnameField: EditTextHolder = view.findViewById(R.id.t_ricarica_summary_surname)
    private val phoneEmailLayout: ContactLayout = view.findViewById(R.id.t_ricarica_summary_holder_phone_email_layout)
    val phoneField: EditTextHolder = phoneEmailLayout.findViewById(R.id.t_ricarica_holder_phone)
    val mailField: EditTextHolder = phoneEmailLayout.findViewById(R.id.t_ricarica_holder_mail)
    val fiscalCodeField: EditTextHolder = view.findViewById(R.id.t_ricarica_summary_fiscal_code)
    val ibanField: EditTextHolder = view.findViewById(R.id.t_ricarica_summary_card_iban)
    val panField: EditTextHolder = view.findViewById(R.id.t_ricarica_summary_card_pan)
    private val panTextInput: TextInputEditText = view.findViewById(R.id.t_ricarica_summary_card_pan_tiet)
    private val commissionDateText: TextView = view.findViewById(R.id.t_ricarica_summary_date_commission)
    private val commissionValueText: TextView = view.findViewById(R.id.t_ricarica_summary_commission_value)
    private val commissionIcon: ImageView = view.findViewById(R.id.t_ricarica_summary_info_commission_icon)
    /**
     * These two are set in the first init block from their own contacts layout. That layout reuses
     * the child ids of phoneEmailLayout, so searching inside each container keeps the two phone
     * and mail pairs apart.
     */
    val userPhoneField: EditTextHolder
    val userEmailField: EditTextHolder

    init {
        val userContacts: ContactLayout = view.findViewById(R.id.t_ricarica_summary_user_contacts)
        userPhoneField = userContacts.findViewById(R.id.t_ricarica_holder_phone)
        userEmailField = userContacts.findViewById(R.id.t_ricarica_holder_mail)
    }

    val qrCodeNameField: EditTextHolder = view.findViewById(R.id.t_ricarica_summary_qr_code_name)
    private val firstInfoTv: TextView = view.findViewById(R.id.t_ricarica_summary_first_info_tv)
    private val secondInfoTv: TextView = view.findViewById(R.id.t_ricarica_summary_second_info_tv)
    private val continueButton: Button = view.findViewById(R.id.t_ricarica_summary_continue_button)

    // Raw commission value currently shown in the summary
    var commissionAmount: String? = null

    /**
     * This block runs after every property above, including the info texts and the continue
     * button, has been looked up.
     */
    init {
        userPhoneField.hint = activity.getString(R.string.t_ricarica_card_data_phone_ph)
        userEmailField.hint = activity.getString(R.string.t_ricarica_card_data_email_ph)
        // For T_RECHARGE, the holder contact layout and the second info text are hidden. For
        // T_RECHARGE_PLICK, only the IBAN field is hidden. Any other type keeps all views visible
        // with their layout texts.
        when (tRicaricaType) {
            RechargeType.T_RECHARGE -> {
                phoneEmailLayout.visibility = View.GONE
                firstInfoTv.text = activity.getString(R.string.t_ricarica_card_data_operation_info_with_iban)
                secondInfoTv.visibility = View.GONE
            }

            RechargeType.T_RECHARGE_PLICK -> {
                ibanField.visibility = View.GONE
                firstInfoTv.text = activity.getString(R.string.t_ricarica_summary_accredit_info)
            }

            else -> {}
        }
        nameField.editText?.setText(trVM.summary.name)
        surnameField.editText?.setText(trVM.summary.surname)
        phoneField.editText?.setText(trVM.summary.cardHolderPhoneNumber)
        mailField.editText?.setText(trVM.summary.cardHolderEmail)
        fiscalCodeField.editText?.setText(trVM.summary.fiscalCode)
        ibanField.editText?.setText(trVM.summary.iban)
        panField.editText?.setText(trVM.summary.pan)
        // The commission date line is set only when the summary has an operation date; otherwise
        // it keeps its layout text.
        trVM.summary.operationDate?.let { dateString ->
            commissionDateText.text = activity.getString(
                R.string.t_ricarica_details_commissions_at_summary,
                DateFormatter.convert(dateString, "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            )
        }
        // With a percent fee, the amount comes from summary.fee; otherwise it comes from
        // trVM.commission. Either way, commissionAmount keeps the raw string and the label shows
        // the formatted float. If the chosen source is null, both stay unchanged. A non-numeric
        // string makes toFloat throw.
        if (trVM.isPercentFee) {
            trVM.summary.fee?.let { rawFee ->
                commissionAmount = rawFee
                commissionValueText.text = CommissionFormatter.format(rawFee.toFloat())
            }
        } else {
            trVM.commission?.let { commission ->
                commissionAmount = commission
                commissionValueText.text = CommissionFormatter.format(commission.toFloat())
            }
        }
        userPhoneField.editText?.setText(trVM.summary.mobileNumber)
        userEmailField.editText?.setText(trVM.summary.email)
        qrCodeNameField.editText?.setText(trVM.summary.label)

        // These nine fields share the focus-action listener below. panField is left out so it can
        // get its own listener.
        val edits = listOf(
            nameField, surnameField,
            fiscalCodeField, ibanField,
            phoneField, userPhoneField,
            mailField, userEmailField,
            qrCodeNameField
        )
        for (edit in edits) {
            edit.editText?.let { editText ->
                val editTextGroup = edits + panField
                val action = EditTextFocusAction(editText)
                editText.setOnTouchListener(
                    EditTextTouchListener(
                        this,
                        editText,
                        editTextGroup,
                        action
                    )
                )
            }
        }
        // The PAN listener gets only the nine-field list as its group. Its action opens a
        // selection sheet instead of a plain focus action.
        panField.editText?.let { editText ->
            editText.setOnTouchListener(
                EditTextTouchListener(
                    this,
                    editText,
                    edits
                ) {
                    // The sheet is shown only when trVM.options is non-null and
                    // OptionMatchedSheet.map gives a non-null result.
                    trVM.options?.let { options ->
                        OptionMatchedSheet.map(options)
                    }?.let { values ->
                        OptionMatchedSheet(
                            values,
                            OptionMatchedSheet.Type.T_RICARICA_PAN,
                            true,
                            OptionSelectedListener(this)
                        ).show(activity.supportFragmentManager, "BSDFragment")
                    }
                })
        }

        commissionIcon.setOnClickListener(this)
        // The inner PAN text input gets a separate click listener that receives this view.
        panTextInput.setOnClickListener(PanClickListener(this))
        // The continue action goes through ClickGuard rather than a plain click listener.
        ClickGuard.click(continueButton, ContinueAction(this))
    }

    companion object {
        @JvmStatic
        fun showGenericError(capture: RechargeSummaryView) {
            val activity = capture.activity
            StillCaptureFlow.show(
                activity,
                capture.activity.getString(R.string.generic_error_title),
                capture.activity.getString(R.string.error_retry_generic)
            )
        }
    }

    /**
     * The clicked view is ignored, so every view registered with this listener shows the same
     * commission info popup. In this file, that is only the commission icon.
     */
    override fun onClick(v: View?) {
        val activity = activity as Activity
        StillCaptureFlow.showDialog(
            activity,
            activity.getString(R.string.t_ricarica_commission_info_popup_title),
            activity.getString(R.string.t_ricarica_commission_info_popup_description),
            useSingleClickGuard = true,
            finish = false
        )
    }
}
