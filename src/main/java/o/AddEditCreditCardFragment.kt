/*
 * Collects a new payment card from the user, checks it and passes it to the active payment
 * processor for either a standard payment or a RICARICHE-type product. onCreateView reads the
 * payment container, saved cards and product config from shared view models, wires the form and
 * starts a configurator request whose credit-card vendors are posted for the vendor selector. The
 * card type is picked on a separate SELECT_VENDOR screen and comes back through the vendors view
 * model in onResume. Confirm hides the keyboard and runs validateAndSave, which checks in order
 * the expiry date, the required fields, the selected vendor and the blocked BIN pattern, then
 * calls pay. The companion helpers take the fragment as an argument and read and write its private
 * fields directly.
 */
package o

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.textfield.TextInputEditText
import app.UserType
import it.albelor.base.controllers.LoaderController
import it.albelor.pci.R
import androidx.appcompat.widget.AppCompatCheckBox as AppCheckBox
import o.AppLogger as ErrorReporter
import o.BillInfo as ProductConfig
import o.CreditCard as Card
import o.ExposureStateImpl as PaymentSummaryLayout
import o.FieldLayout as SecureTextInputLayout
import o.PaymentContainer as CreditCard
import o.ProductType as RecordTypes
import o.ReferenceData as Configurator
import o.UserSession as TrackingRepositoryHolder
import o.Vendor as CardVendor
import receipt.TrackingRepository
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.regex.Pattern
import org.json.JSONException
import org.json.JSONObject

class AddEditCreditCardFragment : Fragment() {
    /**
     * Payment container taken from the shared payment state; validateAndSave sets its registration
     * and online-vendor flags just before paying.
     */
    private var cardItem: CreditCard? = null
    private var ownerEdit: TextInputEditText? = null
    private var typeEdit: TextInputEditText? = null
    private var numberEdit: TextInputEditText? = null
    private var expireMonthSpinner: Spinner? = null
    private var expireYearSpinner: Spinner? = null
    /**
     * Set once in onCreateView to the moment the view was built, and used as "now" in the expiry
     * check.
     */
    private var expireDate: Date? = null
    private var secureCodeEdit: TextInputEditText? = null
    private var confirmButton: Button? = null
    private var checkBox: AppCheckBox? = null
    private var checkBoxText: TextView? = null
    private var messageView: TextView? = null
    private var infoIv: ImageView? = null
    /**
     * Built by validateAndSave only after all checks pass, then handed to the payment processor.
     */
    private var bankCard: Card? = null
    private var topLayout: PaymentSummaryLayout? = null
    private var infoLayout: View? = null
    /**
     * Vendor the user picked on the vendor selection screen; without it validateAndSave builds no
     * card.
     */
    private var cardIdHolder: CardVendor? = null
    private var savedCards: List<Card>? = null
    /**
     * Scratch calendar: validateAndSave clears it to compute the expiry instant, then replaces it
     * with a fresh instance.
     */
    private var expireCalendar: Calendar = Calendar.getInstance()
    /**
     * Credit-card vendors collected by saveCardVendors without duplicates, and posted whole to the
     * vendors view model.
     */
    private val blockedBinList = ArrayList<CardVendor>()
    /**
     * Regex applied to the card number before paying; it is filled only on the non-RICARICHE path
     * in showRechargeNotice, so the check at the end of validateAndSave runs only there.
     */
    private var binPattern: String = ""
    private var cardToolbarProvider: ProductConfig? = null
    private val monthList = ArrayList<String>()
    private val yearList = ArrayList<String>()
    /**
     * JSON holder whose primary constructor is private, so instances come from the Context
     * constructor, which always creates cardInfo; networkInfo is a public field that callers set
     * separately.
     */
    class CardDataJson private constructor() {
        @JvmField
        var networkInfo: PaymentMethodAdapter.BluetoothInfo? = null
        private var cardInfo: SecureWebViewFragment.PhoneInfo? = null

        constructor(context: Context) : this() {
            cardInfo = SecureWebViewFragment.PhoneInfo(context)
        }

        // putOpt leaves out a key whose value is null, so each section appears only when set.
        // networkInfo goes under "BluetoothData" and cardInfo under "NetworkData". A JSONException
        // is reported, and the object built so far is still returned.
        fun toJson(): JSONObject {
            val jsonObject = JSONObject()
            try {
                this.networkInfo?.let { jsonObject.putOpt("BluetoothData", it.toJson()) }
                this.cardInfo?.let { jsonObject.putOpt("NetworkData", it.toJson()) }
            } catch (e: JSONException) {
                ErrorReporter.get().error("13101", e.localizedMessage, null)
            }
            return jsonObject
        }
    }

    /**
     * Order matters here: the shared state, saved cards and product config must be read before the
     * checkbox, summary and title logic that depend on them. The configurator request runs
     * asynchronously, and its vendors arrive later through saveCardVendors.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutRoot: View = inflater.inflate(R.layout.pci_fragment_add_edit_credit_card, container, false)
        val state = SharedViewModels.paymentViewModel(activity as FragmentActivity).paymentState.value.value
        this.cardItem = state?.paymentContainer
        this.savedCards = SharedViewModels.walletViewModel(activity as FragmentActivity).savedCards.value.value
        this.expireDate = this.expireCalendar.time
        layoutRoot.findViewById<View>(R.id.add_credit_card_label_tv)
        layoutRoot.findViewById<View>(R.id.add_credit_card_suggestion_tv)
        layoutRoot.findViewById<View>(R.id.edit_credit_card_label_tv)
        this.ownerEdit = layoutRoot.findViewById(R.id.add_credit_card_owner_et)
        this.typeEdit = layoutRoot.findViewById(R.id.add_credit_card_type_et)
        this.numberEdit = layoutRoot.findViewById(R.id.add_credit_card_number_et)
        this.expireMonthSpinner = layoutRoot.findViewById(R.id.add_credit_card_expire_mm_s)
        this.expireYearSpinner = layoutRoot.findViewById(R.id.add_credit_card_expire_yyyy_s)
        this.secureCodeEdit = layoutRoot.findViewById(R.id.add_credit_card_secure_code_et)
        this.confirmButton = layoutRoot.findViewById(R.id.add_credit_card_confirm)
        layoutRoot.findViewById<View>(R.id.edit_credit_card_cancel)
        this.checkBoxText = layoutRoot.findViewById(R.id.check_box_txt)
        this.messageView = layoutRoot.findViewById(R.id.add_credit_card_tv_message)
        this.infoIv = layoutRoot.findViewById(R.id.add_credit_card_info_icon)
        // Takes the user's type from the session; FULL users see the add-card label and other
        // users see the confirm-and-pay label.
        this.confirmButton?.text = getString(if (TrackingRepositoryHolder.get().value.user?.let { UserType.FULL == it.userType }!!) R.string.add_credit_card_confirm else R.string.confirm_credit_card_and_pay)
        this.topLayout = layoutRoot.findViewById(R.id.top_layout)
        this.infoLayout = layoutRoot.findViewById(R.id.info_layout)
        this.checkBox = layoutRoot.findViewById(R.id.registration_card_check_box)
        // Starts unchecked and hidden, so at the card limit, or for a non-FULL user, the payment
        // goes ahead without registering the card. Its state is later copied to
        // isPaymentWithRegistrationCard.
        this.checkBox?.isChecked = false
        this.checkBox?.visibility = View.GONE
        this.checkBoxText?.visibility = View.GONE
        this.infoLayout?.visibility = View.VISIBLE
        // Registration is offered only while the user can still save more cards
        if (savedCards!!.size < TrackingRepositoryHolder.get().value.limit?.amount()!!) {
            if (TrackingRepositoryHolder.get().value.user?.userType == UserType.FULL) {
                this.checkBox?.isChecked = true
                this.checkBox?.visibility = View.VISIBLE
                this.checkBoxText?.visibility = View.VISIBLE
            } else {
                this.checkBox?.let { box -> ViewUtils.setVisible(box, false) }
                this.checkBoxText?.let { label -> ViewUtils.setVisible(label, false) }
            }
        }
        activity?.let { fragmentActivity ->
            layoutRoot.findViewById<View>(R.id.number_info).setOnClickListener(InfoClick(fragmentActivity, this))
            layoutRoot.findViewById<View>(R.id.code_info).setOnClickListener(CodeInfoClick(fragmentActivity, this))
        }
        this.cardToolbarProvider = SharedViewModels.paymentViewModel(activity as FragmentActivity).productConfig.value.value
        val arrayAdapter = ArrayAdapter(context!!, R.layout.date_picker_spinner_layout, monthsOf())
        val arrayAdapter2 = ArrayAdapter(context!!, R.layout.date_picker_spinner_layout, yearsOf())
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        this.confirmButton?.text = getString(if (TrackingRepositoryHolder.get().value.user?.userType == UserType.FULL) R.string.add_credit_card_confirm else R.string.confirm_credit_card_and_pay)
        this.expireMonthSpinner?.adapter = arrayAdapter
        this.expireYearSpinner?.adapter = arrayAdapter2
        // Spinner positions 0..11 hold "1".."12", matching the zero-based Calendar.MONTH; in
        // March, MONTH is 2, so "3" is selected.
        this.expireMonthSpinner?.setSelection(Calendar.getInstance().get(Calendar.MONTH))
        val productConfig = this.cardToolbarProvider
        // A missing config or any product other than RICARICHE gets the payment summary with fee
        // and total and loads the BIN pattern. A RICARICHE product gets the recharge header with
        // description and amount, and the info block is hidden.
        if (productConfig == null || !Objects.equals(productConfig.product, RecordTypes.RICARICHE.type)) {
            showRechargeNotice()
        } else {
            this.topLayout?.setLayoutType(PaymentSummaryLayout.LayoutType.RECHARGE)
            val description = this.cardItem?.getDescription()!!
            val amount = this.cardItem?.getAmount()!!.toFloat()
            this.topLayout?.setRechargeData(this.cardToolbarProvider!!.imagePath, description, amount)
            this.infoLayout?.visibility = View.GONE
        }
        TrackingRepository.getInstance().value.trackEvent(TrackingEvent.AGGIUNTA_CARTA_DATI_CARTA, "");
        this.confirmButton?.setOnClickListener {
            hideKeyboard(this@AddEditCreditCardFragment)
            validateAndSave(this@AddEditCreditCardFragment)
        }
        // Opens the vendor selection screen; the choice is read back in onResume when this
        // fragment returns.
        this.typeEdit!!.setOnClickListener {
            PciNavigator.getInstance(activity as FragmentActivity).navigateTo(Screen.SELECT_VENDOR)
        }
        // On success the loaded vendors are filtered into blockedBinList; failures are ignored, so
        // the list then stays as it was.
        ConfiguratorRequest().execute({ configurator: Configurator ->
            saveCardVendors(this@AddEditCreditCardFragment, configurator)
        }, {
        })
        val titleView: TextView? = activity?.findViewById(R.id.toolbar_title)
        titleView?.text = getString(if (this.cardToolbarProvider != null && Objects.equals(this.cardToolbarProvider!!.product, RecordTypes.RICARICHE.type)) R.string.recharge_online else R.string.pay_online)
        return layoutRoot
    }

    /**
     * Runs on first show and again after returning from the vendor screen. The type field is
     * rewritten only when the trimmed vendor name differs from its text, which also refreshes the
     * trailing vendor icon.
     */
    override fun onResume() {
        super.onResume()
        this.cardIdHolder = SharedViewModels.vendorsViewModel(activity as FragmentActivity).selectedVendor.value.value
        val vendor = this.cardIdHolder
        if (vendor != null) {
            if (vendor.cardName.trim { it <= ' ' } != this.typeEdit?.text.toString().trim { it <= ' ' }) {
                this.typeEdit?.setText(vendor.cardName)
                if (vendor != null) {
                    this.typeEdit?.setCompoundDrawablesWithIntrinsicBounds(0, 0, vendor.icon(false, true), 0)
                } else {
                    this.typeEdit?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
        }
    }

    /**
     * Builds "1".."12" once, unpadded, and returns the same cached list on later calls.
     */
    private fun monthsOf(): ArrayList<String> {
        if (this.monthList.isNotEmpty()) return this.monthList
        var i = 1
        while (i <= 12) {
            this.monthList.add(i.toString())
            i++
        }
        return this.monthList
    }

    /**
     * Builds the current year through ten years later, eleven entries in total, once, and caches
     * them.
     */
    private fun yearsOf(): ArrayList<String> {
        if (this.yearList.isNotEmpty()) return this.yearList
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val lastYear = year + 10
        for (listedYear in year..lastYear) {
            this.yearList.add(listedYear.toString())
        }
        return this.yearList
    }

    /**
     * Sets up the standard payment summary. It also stores the BIN pattern from the product config
     * and hides the message and info icon.
     */
    private fun showRechargeNotice() {
        var imagePath: String? = null
        this.cardToolbarProvider?.let {
            this.binPattern = BinFilter.get(it.binBloccati, "")
            imagePath = it.imagePath
        }
        if (this.topLayout != null) {
            this.topLayout!!.setLayoutType(PaymentSummaryLayout.LayoutType.PAYMENT)
            val fee: Float = java.lang.Float.valueOf(this.cardItem?.fee(Instrument.CARD).toString())
            val amount: Float = java.lang.Float.valueOf(this.cardItem?.getAmount().toString())
            // Adds the two values as BigDecimal parsed from their decimal strings to avoid binary
            // float error in the sum: 10.1 and 1.2 give exactly 11.3 before converting back to
            // Float.
            val total = (BigDecimal(amount.toString()) + BigDecimal(fee.toString())).toFloat()
            this.topLayout!!.total(
                imagePath,
                this.cardItem?.beneficiaryName,
                amount,
                fee,
                total
            )
        }
        this.messageView?.visibility = View.GONE
        this.infoIv?.visibility = View.GONE
    }

    private fun showError(titleText: String, message: String) {
        val fragmentActivity = activity as FragmentActivity
        // An empty title falls back to the generic info label.
        val title = if (titleText.isNotEmpty()) titleText else getString(R.string.info_label)
        BottomAlertHelper.show(fragmentActivity, ErrorDialogConfig(title, message, IconType.NONE, 0, -1))
    }

    companion object {
            @JvmStatic
            fun hideKeyboard(saver: AddEditCreditCardFragment) {
                saver.activity?.let {
                    // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
                    val inputMethodManager = it.getSystemService("input_method") as InputMethodManager
                    // Falls back to the content view, then to a new detached View, so there is
                    // always a view to take a window token from.
                    val currentFocus = it.currentFocus ?: it.findViewById<View>(android.R.id.content) ?: View(it)
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                }
            }

            /**
             * A layout with no edit text counts as empty.
             */
            private fun isFieldEmpty(secureTextInput: SecureTextInputLayout): Boolean {
                var empty = true
                if (secureTextInput.editText != null) {
                    empty = secureTextInput.editText!!.text.toString().isEmpty()
                }
                return empty
            }

            @JvmStatic
            fun validateAndSave(saver: AddEditCreditCardFragment) {
                //-- Compute input values
                val cardNumber = saver.numberEdit!!.text.toString()
                val expMonth = saver.expireMonthSpinner!!.selectedItem.toString().toInt()
                val expYear = saver.expireYearSpinner!!.selectedItem.toString().toInt()
                val cardOwner = saver.ownerEdit!!.text.toString()
                val cardCCV = saver.secureCodeEdit!!.text.toString()


                //-- Check card expire date: Not Yet-Expired or Expired
                //-- set the expire date
                saver.expireCalendar.clear()
                // The spinner value is used as a zero-based Calendar month, so picking "3" in year
                // Y gives index 3, April, and clear() makes it April 1 at midnight. Picking "12"
                // rolls over to January 1 of Y+1.
                saver.expireCalendar.set(Calendar.MONTH, expMonth)
                saver.expireCalendar.set(Calendar.YEAR, expYear)
                val expireDate = saver.expireCalendar.time

                //-- verify the expire date
                /*
                 * Exp Date >= Now (today)
                 * so ->  Now (today) <= Exp Date
                 * */
                saver.expireCalendar.clear()
                saver.expireCalendar = Calendar.getInstance()

                // -- A card is not expired if the expiring date is greater or equal now (today)
                val isNotExpired = expireDate.time >= saver.expireDate!!.time

                //-- check card expire date
                val isValid: Boolean
                if (!isNotExpired) { //-- invalid expire date
                    saver.showError(
                        saver.getString(R.string.bottom_info_dark_alert_title),
                        saver.getString(R.string.add_credit_card_invalid_expire_date)
                    )
                    isValid = false
                } else {
                    var fieldsValid = false
                    if (saver.view != null) {
                        val cardNumberLayout: SecureTextInputLayout = saver.view!!.findViewById(R.id.card_number_secure)
                        val isNumberValid: Boolean
                        if (saver.numberEdit != null) {
                            // Numbers shorter than 15 characters fail; a 14-digit entry is marked
                            // invalid.
                            if (saver.numberEdit!!.text.toString().length < 15) {
                                FieldValidator.setValid(cardNumberLayout, false, saver.getString(R.string.one_field_needed))
                                isNumberValid = false
                            } else {
                                FieldValidator.setValid(cardNumberLayout, true, saver.getString(R.string.one_field_needed))
                                isNumberValid = true
                            }
                        } else {
                            FieldValidator.setValid(cardNumberLayout, true, saver.getString(R.string.one_field_needed))
                            isNumberValid = true
                        }
                        val isNumberEmpty = saver.numberEdit?.text.toString().isEmpty()
                        if (isNumberValid) {
                            // Runs only when the length check passed, so it cannot overwrite an
                            // invalid-length mark.
                            FieldValidator.setValid(cardNumberLayout, !isNumberEmpty, saver.getString(R.string.one_field_needed))
                        }
                        val ownerLayout: SecureTextInputLayout = saver.view!!.findViewById(R.id.card_owner_secure)
                        val isOwnerEmpty = isFieldEmpty(ownerLayout)
                        FieldValidator.setValid(ownerLayout, !isOwnerEmpty, saver.getString(R.string.one_field_needed))
                        val typeLayout: SecureTextInputLayout = saver.view!!.findViewById(R.id.card_type_secure)
                        val isTypeEmpty = isFieldEmpty(typeLayout)
                        FieldValidator.setValid(typeLayout, !isTypeEmpty, saver.getString(R.string.one_field_needed))
                        val secureCodeLayout: SecureTextInputLayout = saver.view!!.findViewById(R.id.add_credit_card_secure_code_layout)
                        val isSecureCodeEmpty = isFieldEmpty(secureCodeLayout)
                        FieldValidator.setValid(secureCodeLayout, !isSecureCodeEmpty, saver.getString(R.string.one_field_needed))
                        // Card type is marked on its layout but left out of this sum; a missing
                        // type instead stops the flow below because cardIdHolder is null. A
                        // missing root view leaves this false and shows the fields error.
                        fieldsValid = !isNumberEmpty && isNumberValid && !isOwnerEmpty && !isSecureCodeEmpty
                    }
                    if (fieldsValid) {
                        isValid = true
                    } else {
                        saver.showError(
                            saver.getString(R.string.bottom_info_dark_alert_title),
                            saver.getString(R.string.add_credit_card_fileds_error)
                        )
                        isValid = false
                    }
                }

                var isCardCreated = false
                // The vendor is looked up again by id in the configurator, and the card is built
                // from the raw field values plus the session user's id.
                if (isValid && saver.cardIdHolder != null) {
                    val vendorId = saver.cardIdHolder?.id.toString()
                    val vendor = Configurator.getInstance().vendors.findById(vendorId)!!
                    saver.bankCard = Card(cardNumber, expMonth, expYear, vendor, cardOwner)
                    saver.bankCard!!.cvv = cardCCV
                    saver.bankCard!!.userId = TrackingRepositoryHolder.get().value.user?.id
                    isCardCreated = true
                }
                if (!isCardCreated) {
                    LoaderController.hideLoader()
                    return
                }
                if (saver.bankCard?.vendor == null) {
                    saver.showError(
                        saver.getString(R.string.bottom_info_dark_alert_title),
                        saver.getString(R.string.credit_card_not_acceptable)
                    )
                    return
                }
                // Reject card numbers matching the blocked BIN pattern
                if (saver.binPattern.isNotEmpty()) {
                    val matcher = Pattern.compile(saver.binPattern).matcher(saver.numberEdit!!.text.toString())
                    LoaderController.hideLoader()
                    if (matcher.find()) {
                        val fragmentActivity = saver.activity as FragmentActivity
                        val message = saver.getString(R.string.add_credid_card_blocked_bin_alert)
                        BottomAlertHelper.show(fragmentActivity, ErrorDialogConfig("", message, IconType.NONE, R.drawable.ic_alert_red, -1))
                        return
                    }
                }
                // Hides and then shows the loader so a single loader is visible while the payment
                // runs.
                LoaderController.hideLoader()
                LoaderController.showLoader()
                saver.cardItem?.isOnlineVendor = false
                saver.cardItem?.isPaymentWithRegistrationCard = saver.checkBox!!.isChecked
                saver.activity?.let {
                    // Pays only when a processor is present; the instrument id comes from the new
                    // card and may be null.
                    val paymentProcessor = PaymentProcessors.of(it).processor.value.value
                    if (paymentProcessor != null) {
                        val container = saver.cardItem!!
                        val instrumentId = saver.bankCard?.paymentInstrumentId?.toInt()
                        paymentProcessor.pay(container, saver.bankCard, instrumentId, saver.activity as FragmentActivity)
                    }
                }
            }

            /**
             * Runs as the success callback of the configurator request. It keeps only CREDITCARD
             * vendors, and for RICARICHE products it also leaves out the vendor whose id is "amex"
             * in any case.
             */
            @JvmStatic
            fun saveCardVendors(
                saver: AddEditCreditCardFragment,
                configurator: Configurator
            ) {
                //-- Check for vendors
                val vendors: List<CardVendor>? = configurator.vendors.findByType(VendorType.CREDITCARD)
                if (vendors != null) {
                    for (vendor in vendors) {
                        if (!Objects.equals(saver.cardToolbarProvider?.product, RecordTypes.RICARICHE.type)) {
                            if (!saver.blockedBinList.contains(vendor)) {
                                saver.blockedBinList.add(vendor)
                            }
                        } else if ("amex" != vendor.id?.lowercase(Locale.getDefault())) {
                            // AMEX is not accepted for recharges
                            if (!saver.blockedBinList.contains(vendor)) {
                                saver.blockedBinList.add(vendor)
                            }
                        }
                    }

                    // Posts the accumulated list itself; entries are never removed, so repeated
                    // calls only add vendors not already present.
                    SharedViewModels.vendorsViewModel(saver.activity as FragmentActivity).vendors.value
                        .postValue(saver.blockedBinList)
                }
            }
        }
}
