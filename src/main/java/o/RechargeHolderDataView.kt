/*
 * Binds the recharge holder-data form by finding the holder input fields and continue button in
 * the given view, then adjusting keyboard handling to the recharge type. When continue is clicked
 * and isValid accepts the five fields for this type, their texts are copied into
 * viewModel.holderData, an analytics event is tracked and a screen action is recorded.
 * EditorDoneListener calls back into this class through continueButton to move focus after Done.
 */
package o

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import app.ScreenTracker
import app.TrackedEvent
import com.ixmetor.albelor.base.BaseActivity
import it.albelor.paymentsection.R

class RechargeHolderDataView(activity: BaseActivity,
                             view: View,
                             private val type: RechargeType,
                             val viewModel: ImageCaptureViewModel) : BaseRechargeDialog(activity), View.OnClickListener {
    private val plickLayout = view.findViewById<SectionLayout>(R.id.t_ricarica_plick_layout)
    val holderNameLayout = view.findViewById<EditTextHolder>(R.id.t_ricarica_holder_name)
    val holderSurnameLayout = view.findViewById<EditTextHolder>(R.id.t_ricarica_holder_surname)
    val holderFiscalCodeLayout = view.findViewById<EditTextHolder>(R.id.t_ricarica_holder_fiscal_code)
    val holderPhoneLayout = view.findViewById<EditTextHolder>(R.id.t_ricarica_holder_phone)
    val holderMailLayout = view.findViewById<EditTextHolder>(R.id.t_ricarica_holder_mail)
    /**
     * Internal so EditorDoneListener can move focus to it after Done.
     */
    internal val continueButton = view.findViewById<Button>(R.id.ps_holder_data_continue_button)

    init {
        // Only T_RECHARGE and T_RECHARGE_PLICK get a Done handler; other types leave the fields'
        // editor behaviour unchanged.
        when (type) {
            RechargeType.T_RECHARGE -> {
                // Makes the fiscal code keyboard offer Done, which EditorDoneListener then
                // handles.
                holderFiscalCodeLayout.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
                holderFiscalCodeLayout.editText?.let { it.setOnEditorActionListener(EditorDoneListener(it, this, it)) }
            }
            RechargeType.T_RECHARGE_PLICK -> {
                plickLayout.visibility = View.VISIBLE
                // Here the listener sits on the mail field, and its imeOptions are not changed in
                // this class.
                holderMailLayout.editText?.let { it.setOnEditorActionListener(EditorDoneListener(it, this, it)) }
            }
            else -> {}
        }
        continueButton.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // Nothing is stored or tracked unless validation passes.
        if (isValid(holderNameLayout, holderSurnameLayout, holderFiscalCodeLayout, holderPhoneLayout, holderMailLayout, type)) {
            viewModel.holderData.name = holderNameLayout.editText?.text.toString()
            viewModel.holderData.surname = holderSurnameLayout.editText?.text.toString()
            viewModel.holderData.fiscalCode = holderFiscalCodeLayout.editText?.text.toString()
            viewModel.holderData.cardHolderPhoneNumber = holderPhoneLayout.editText?.text.toString()
            viewModel.holderData.cardHolderEmail = holderMailLayout.editText?.text.toString()
            when (type) {
                // T_RECHARGE tracks the IBAN event; every other type, not only PLICK, tracks the
                // PLICK event.
                RechargeType.T_RECHARGE -> {
                    (AnalyticsProvider.lazyInstance().value as AnalyticsProvider).eventTracker
                            .trackEvent(TrackedEvent.T_RICARICA_DATI_INTESTATARIO_IBAN, hashMapOf())
                }
                else -> {
                    (AnalyticsProvider.lazyInstance().value as AnalyticsProvider).eventTracker
                            .trackEvent(TrackedEvent.T_RICARICA_DATI_INTESTATARIO_PLICK, hashMapOf())
                }
            }
            ScreenTracker.lookup(quirkKey).action(Screen.PAYMENT_SECTION_T_RICARICA_CARD_DATA, null, arrayOf(type.value))
        }
    }
}
