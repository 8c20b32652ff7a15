/*
 * Drives the onboarding add-card form. It wires the owner, number and code fields, the month and
 * year spinners, and the info, vendor and terms links, and it mirrors every edit into the view
 * model's cardForm. On confirm it validates the input and builds a CreditCard. Vendor choices
 * arrive later through CreditCardListCallback, which fills creditCardVendors. A valid submission
 * shows the loader and runs ClearUserSessionTask with CardSubmitAction, and the chain goes on
 * through CardSubmitSuccess and PaymentSubmitAction, so those classes all share this view's
 * fields, sessionInfo and repository.
 */
package o

import it.albelor.helpers.utils.KeyboardUtils
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentActivity as BaseActivity
import app.OnboardingSession as SessionInfo
import app.OnboardingViewModel
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.textfield.TextInputEditText
import it.albelor.base.controllers.LoaderController
import it.albelor.onboarding.R
import java.util.Calendar
import java.util.Date
import it.albelor.pci.R as PciR

class AddCreditCardView(activity: BaseActivity, rootView: View, osVM: OnboardingViewModel, viewLifecycleOwner: LifecycleOwner) : OnboardingBaseView(activity, osVM, viewLifecycleOwner), View.OnClickListener {

    /**
     * Public so that PaymentSubmitAction can read the owner, number and code text directly when it
     * builds the pre-authorization request.
     */
    val cardOwnerEt: TextInputEditText = rootView.findViewById(R.id.os_add_credit_card_owner_et)
    val cardNumberEt: TextInputEditText = rootView.findViewById(R.id.os_add_credit_card_number_et)
    val cardCodeEt: TextInputEditText = rootView.findViewById(R.id.os_add_credit_card_secure_code_et)
    val cardTypeEt: TextInputEditText = rootView.findViewById(R.id.add_credit_card_type_et)

    /**
     * The confirm handler reads values and shows validation state through these layouts' editText,
     * while the view model is filled from the EditText fields above.
     */
    private val cardOwnerSecure: SecureTextInputLayout = rootView.findViewById(R.id.os_card_owner_secure)
    private val cardNumberSecure: SecureTextInputLayout = rootView.findViewById(R.id.os_card_number_secure)
    private val cardTypeSecure: SecureTextInputLayout = rootView.findViewById(R.id.os_card_type_secure)
    private val codeSecure: SecureTextInputLayout = rootView.findViewById(R.id.os_add_credit_card_secure_code_layout)

    /**
     * Public so that PaymentSubmitAction can read the selected month and year and format them as
     * the expiry.
     */
    val spinnerMonth: Spinner = rootView.findViewById(R.id.os_add_credit_card_expire_mm_s)
    val spinnerYear: Spinner = rootView.findViewById(R.id.os_add_credit_card_expire_yyyy_s)
    private val codeInfoIcon = rootView.findViewById<ImageView>(R.id.os_code_info)
    private val numberInfoIcon = rootView.findViewById<ImageView>(R.id.os_number_info)
    private val termsText: TextView = rootView.findViewById(R.id.os_tc)
    private val confirmButton: Button = rootView.findViewById(R.id.add_card_confirm_button)

    /**
     * Filled by CreditCardListCallback once the configurator loads, with no duplicates and no amex
     * vendor, then posted to CardVendorsViewModel.
     */
    internal val creditCardVendors: ArrayList<CardVendor> = ArrayList()

    /**
     * These caches are declared before the adapters on purpose, because property initializers run
     * in declaration order and the adapters call monthList and yearList while the object is being
     * built.
     */
    private val monthItems: ArrayList<String> = ArrayList()
    private val yearItems: ArrayList<String> = ArrayList()

    private val monthAdapter = DatePickerSpinnerAdapter(activity, R.layout.date_picker_spinner_layout, monthList(), "MM")
    private val yearAdapter = DatePickerSpinnerAdapter(activity, R.layout.date_picker_spinner_layout, yearList(), "AAAA")

    /**
     * Both spinners share this listener, so any selection stores both current positions into
     * cardForm, whichever spinner fired. When position 0 is selected, its text is drawn light
     * grey, both in the selected view and in the spinner's first child.
     */
    private val spinnerListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            if (position == 0) {
                (view as TextView?)?.setTextColor(Color.LTGRAY)
                (parent.getChildAt(0) as TextView?)?.setTextColor(Color.LTGRAY)
            }

            osVM.cardForm.monthPosition = spinnerMonth.selectedItemPosition
            osVM.cardForm.yearPosition = spinnerYear.selectedItemPosition
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
        }
    }


    /**
     * Confirm builds no CreditCard and submits nothing while this is null. Its id is looked up
     * again in Configurator.
     */
    var selectedVendor: CardVendor? = null
    /**
     * Set only when a confirm succeeds. The vendor null check reads it before submission.
     */
    internal var cardData: CreditCard? = null
    /**
     * Read once, at construction. The submit chain writes npsPaymentId, preAuthorization and the
     * masked PAN into this same object.
     */
    internal val sessionInfo: SessionInfo? = SessionManager.instance.sessionInfo
    /**
     * currentDate is fixed when the view is built, so the expiry check compares against
     * construction time, not the time of the tap. The confirm handler replaces calendar after each
     * use.
     */
    private var calendar: Calendar = Calendar.getInstance()
    private val currentDate: Date = calendar.time


    init {

        // Vendor loading starts before any listener is attached, and the callback may fill
        // creditCardVendors at any later time.
        ConfiguratorHelper.loadConfigurator(CreditCardListCallback(this))

        setupSpinners()

        // Each field gets three handlers: the clear icon driven by CardTextWatcher, a copy into
        // cardForm after every change, and the touch handler that clears the field when its right
        // icon is tapped.
        cardOwnerEt.apply {
            addTextChangedListener(CardTextWatcher(this))
            doAfterTextChanged { viewModel.cardForm.owner = it?.toString() }
            setOnTouchListener(clearOnTouch(this, this@AddCreditCardView))
        }
        cardNumberEt.apply {
            addTextChangedListener(CardTextWatcher(this))
            doAfterTextChanged { viewModel.cardForm.number = it?.toString() }
            setOnTouchListener(clearOnTouch(this, this@AddCreditCardView))
        }
        cardCodeEt.apply {
            addTextChangedListener(CardTextWatcher(this))
            doAfterTextChanged { viewModel.cardForm.code = it?.toString() }
            setOnTouchListener(clearOnTouch(this, this@AddCreditCardView))
        }
        // The code info icon uses this class's own onClick, which shows the CVV popup. The number
        // icon gets its own listener, which shows the PAN popup.
        codeInfoIcon.setOnClickListener(this)
        numberInfoIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                DialogUtils.showPopup(
                    activity,
                    activity.getString(R.string.card_pan_info_title),
                    activity.getString(R.string.card_pan),
                    activity.getString(R.string.popup_continue), true
                )
            }
        })
        // A tap on the type field opens the vendor selection route.
        cardTypeEt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Navigator.getInstance(activity).navigateTo(
                    Route.SELECT_VENDOR
                )
            }
        })

        termsText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Navigator.getInstance(activity)
                    .openWebView(
                        WebLink.TERMS_AND_CONDITIONS_OBD.toString(),
                        activity.getString(R.string.registration_termini_e_condizioni)
                    )
            }
        })

        confirmButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                KeyboardUtils.hideKeyboard(activity)

                val pan = cardNumberSecure.editText?.text.toString()
                // toInt throws NumberFormatException if the selected item's text is not a number.
                val expirationMonth = spinnerMonth.selectedItem.toString().toInt()
                val expirationYear = spinnerYear.selectedItem.toString().toInt()
                val cardholder = cardOwnerSecure.editText?.text.toString()
                val cvv = codeSecure.editText?.text.toString()

                // Calendar.MONTH is 0-based. Passing the 1-based month
                // lands on the first day of the following month: month 3 gives April 1, and month
                // 12 rolls over to January of the next year. A card therefore stays valid through
                // its whole expiry month.
                calendar.clear()
                calendar.set(Calendar.MONTH, expirationMonth)
                calendar.set(Calendar.YEAR, expirationYear)
                val expirationDate = calendar.time
                calendar.clear()
                calendar = Calendar.getInstance()

                // An expiry earlier than currentDate stops here with an alert, before any field is
                // marked. An expiry month equal to the month at construction maps to the first day
                // of the next month, which is later than currentDate, so it passes.
                if (expirationDate.time < currentDate.time) {
                    DialogUtils.showAlert(
                        activity,
                        AlertInfo(
                            activity.getString(PciR.string.bottom_info_dark_alert_title),
                            activity.getString(PciR.string.add_credit_card_invalid_expire_date),
                            AlertType.NONE, 0, -1
                        )
                    )
                    return
                }

                // allValid becomes true when the PAN layout has no editText or when its text is at
                // least 15 characters long. Otherwise the layout is marked invalid. Spaces count
                // toward the length, so 14 digits fail and 16 pass.
                var allValid = false
                cardNumberSecure.apply {
                    if (editText == null) {
                        FieldValidator.showValidation(
                            this,
                            true,
                            activity.getString(PciR.string.one_field_needed)
                        )
                        allValid = true
                    } else {
                        if (editText!!.text.toString().length < 15) {
                            FieldValidator.showValidation(
                                this,
                                false,
                                activity.getString(PciR.string.one_field_needed)
                            )
                        } else {
                            FieldValidator.showValidation(
                                this,
                                true,
                                activity.getString(PciR.string.one_field_needed)
                            )
                            allValid = true
                        }
                    }
                }

                val isPanEmpty = cardNumberSecure.editText?.text.toString().isEmpty()
                // When the length check passed, the layout is marked again, this time by emptiness
                // alone.
                if (allValid) {
                    FieldValidator.showValidation(
                        cardNumberSecure,
                        !isPanEmpty,
                        activity.getString(PciR.string.one_field_needed)
                    )
                }

                // Owner, type and code are each marked by emptiness only, so text made only of
                // spaces counts as filled.
                val isCardOwnerEmpty = AddCreditCardView.isInputEmpty(cardOwnerSecure)
                FieldValidator.showValidation(
                    cardOwnerSecure,
                    !isCardOwnerEmpty,
                    activity.getString(PciR.string.one_field_needed)
                )
                val isCardTypeEmpty = AddCreditCardView.isInputEmpty(cardTypeSecure)
                FieldValidator.showValidation(
                    cardTypeSecure,
                    !isCardTypeEmpty,
                    activity.getString(PciR.string.one_field_needed)
                )
                val isCodeEmpty = AddCreditCardView.isInputEmpty(codeSecure)
                FieldValidator.showValidation(
                    codeSecure,
                    !isCodeEmpty,
                    activity.getString(PciR.string.one_field_needed)
                )

                // Submission needs a non-empty PAN, a passed length check, owner and code text,
                // and a non-null selectedVendor.
                var proceed = false
                if (!isPanEmpty && allValid && !isCardOwnerEmpty && !isCodeEmpty) {
                    selectedVendor?.let {
                        // The vendor is fetched from Configurator by the selected id, as a string.
                        // The !! throws if no vendor has that id.
                        val cardVendor = Configurator.getInstance().vendors.getById(it.id.toString())!!
                        cardData = CreditCard(pan, expirationMonth, expirationYear, cardVendor, cardholder)
                        cardData!!.cvv = cvv
                        // userId stays null when SessionManager has no user.
                        cardData!!.userId = SessionManager.instance.user?.id
                        proceed = true
                    }
                }

                if (proceed) {
                    // A missing vendor shows the not-acceptable alert and returns before the
                    // loader appears.
                    if (cardData?.vendor == null) {
                        DialogUtils.showAlert(
                            activity,
                            AlertInfo(
                                activity.getString(PciR.string.bottom_info_dark_alert_title),
                                activity.getString(PciR.string.credit_card_not_acceptable),
                                AlertType.NONE, 0, -1
                            )
                        )
                        return
                    }
                    LoaderController.showLoader()
                    // Copies the current texts into cardForm once more before the session task
                    // starts, so cardForm holds the submitted values even if no change event
                    // fired.
                    viewModel.cardForm.owner =
                        cardOwnerEt.text?.toString()
                    viewModel.cardForm.number =
                        cardNumberEt.text?.toString()
                    viewModel.cardForm.code =
                        cardCodeEt.text?.toString()
                    // CardSubmitAction is the step the session task runs. From there,
                    // CardSubmitSuccess and PaymentSubmitAction continue the submission, and the
                    // loader stays shown until one of the callbacks hides it.
                    ClearUserSessionTask.execute(
                        activity,
                        true,
                        true,
                        false,
                        CardSubmitAction(this@AddCreditCardView),
                        18
                    )
                }
            }
        })
    }

    /**
     * The right drawable's left edge is field.width minus its width, compared with x (view-local
     * coordinates). Returning false lets the EditText still handle the touch, although the
     * keyboard is hidden on every event.
     */
    private fun clearOnTouch(field: EditText, mView: AddCreditCardView): View.OnTouchListener {
        return object : View.OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                // Index 2 is the drawable on the right side: tapping it clears the field
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    // compoundDrawables[2] is the right icon that CardTextWatcher sets while the
                    // trimmed text is non-empty. With no icon, nothing is cleared.
                    if (field.compoundDrawables[2] != null) {
                        val touch = motionEvent.getX()
                        // Example: for a 600-pixel field with a 48-pixel icon, bound is 552, so an
                        // ACTION_UP at x 552 or more clears the text.
                        val bound = field.width - field.compoundDrawables[2].bounds.width()
                        if (touch >= bound) field.setText("")
                    }
                }
                // This runs on every motion event, not only on ACTION_UP, so focus and a click are
                // requested for down and move events as well.
                view.run {
                    requestFocus()
                    performClick()
                }
                KeyboardUtils.hideKeyboard(mView.activity)
                return false
            }
        }
    }

    /**
     * Builds "1" to "12" once, without zero padding; PaymentSubmitAction later pads a single digit
     * to two. Later calls return the cached list.
     */
    private fun monthList(): ArrayList<String> {
        if (monthItems.isNotEmpty()) {
            return monthItems
        } else {
            for (value in 1..12) {
                monthItems.add(value.toString())
            }
        }
        return monthItems
    }

    /**
     * The do-while adds a year before testing, and year++ compares the old value. The list
     * therefore runs from the current year Y through Y+10 inclusive, which is 11 entries.
     */
    private fun yearList(): ArrayList<String> {
        if (yearItems.isNotEmpty()) {
            return yearItems
        } else {
            val startingYear = Calendar.getInstance().get(Calendar.YEAR)
            val finishingYear = startingYear + 10
            var year = startingYear
            do {
                yearItems.add(year.toString())
            } while (year++ != finishingYear)
        }
        return yearItems
    }

    /**
     * Called from init. Calling it again reassigns the same listeners and adapters.
     */
    fun setupSpinners() {
        spinnerMonth.onItemSelectedListener = spinnerListener
        spinnerYear.onItemSelectedListener = spinnerListener
        spinnerMonth.adapter = monthAdapter
        spinnerYear.adapter = yearAdapter
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    /**
     * Reached only from the code info icon, and shows the CVV popup.
     */
    override fun onClick(v: View?) {
        DialogUtils.showPopup(
            activity,
            activity.getString(R.string.ccv2_card_info_title),
            activity.getString(R.string.ccv2_card),
            activity.getString(R.string.popup_continue), true
        )
    }


    companion object {
        /**
         * A layout without an editText counts as empty. Otherwise only zero-length text counts as
         * empty, so spaces count as filled.
         */
        fun isInputEmpty(input: SecureTextInputLayout): Boolean {
            val editText = input.editText ?: return true
            return editText.text.toString().isEmpty()
        }
        /**
         * Gives CardSubmitAction and PaymentSubmitAction access to the view's repository.
         */
        fun repositoryOf(mView: AddCreditCardView): PaymentRepository {
            return mView.repository
        }
    }

}
