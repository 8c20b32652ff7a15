/*
 * Drives the recharge amount screen. The init block binds the views, fills a three-column grid
 * with five fixed amounts plus an other-amount option, and wires the text watcher, continue button
 * and terms link. Grid taps go through rechargeValueClickListener, which either hides the keyboard
 * and input field for a fixed amount or clears and shows the input field. Typed text is parsed
 * into the other-amount entry's value, and updateBalance turns a chosen value into the shown
 * balance. checkAmount is the gate the continue listener calls.
 */
package o

import account.BalanceFormatter
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.OnboardingViewModel as RechargeViewModel
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import it.albelor.onboarding.R
import java.util.Locale
import o.CardsRequest as ImageHelper
import o.Navigator as PageNavigator
import it.albelor.base.R as BaseR

class RechargeAmountController(
    activity: FragmentActivity,
    private val rootView: View,
    osVM: RechargeViewModel,
    viewLifecycleOwner: LifecycleOwner
) : BaseController(activity, osVM, viewLifecycleOwner) {

    internal val imageHelper = ImageHelper()
    private val textSizeXLarge =
        activity.resources.getDimensionPixelSize(BaseR.dimen.body_text_xlarge)
    private val textSizeMedium =
        activity.resources.getDimensionPixelSize(BaseR.dimen.body_text_medium)
    /**
     * Read once at construction; when it is null, selections made on this screen are not stored
     * anywhere shared.
     */
    internal val rechargeValueHolder: RechargeValueHolder? = ZoomControl.instance.rechargeValueHolder

    private lateinit var balanceValueTV: TextView
    internal lateinit var amountSTI: EditTextHolder

    internal lateinit var rechargeAdapter: AmountSelectAdapter
    private lateinit var amountsDataset: ArrayList<RechargeValue>

    /**
     * Order matters: amountSTI and balanceValueTV must be bound, and amountsDataset filled, before
     * configureInputType reads the dataset and calls updateBalance.
     */
    init {
        amountSTI = rootView.findViewById(R.id.os_amount_value_sti)
        balanceValueTV = rootView.findViewById(R.id.os_recharge_balance_value)

        val recyclerView: RecyclerView = rootView.findViewById(R.id.amountRV)
        recyclerView.layoutManager = GridLayoutManager(activity, 3)

        amountsDataset = ArrayList()
        amountsDataset.add(AmountOption.Amount20())
        amountsDataset.add(AmountOption.Amount40())
        amountsDataset.add(AmountOption.Amount60())
        amountsDataset.add(AmountOption.Amount80())
        amountsDataset.add(AmountOption.Amount100())
        // This is the only entry whose value comes from the text field; the watcher and
        // checkAmount find it with an is check.
        amountsDataset.add(AmountOption.AmountOther())

        // The adapter shares the view model's amountState, which the watcher and clearAmount also
        // write.
        rechargeAdapter = AmountSelectAdapter(
            amountsDataset,
            { rechargeValueClickListener(it) },
            viewModel.amountState
        )
        recyclerView.adapter = rechargeAdapter

        configureInputType()
        amountSTI.editText?.filters = arrayOf<InputFilter>(AmountInputFilter())
        amountSTI.editText?.addTextChangedListener(object : TextWatcher {
            // Last text that parsed as a number, or empty once the field is emptied; setting the
            // field back to it keeps the field parseable.
            private var previousInput: String = ""

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Each edit first resets the field to the same state checkAmount sets on success.
                AmountInputState.update(amountSTI, true, " ")
                val ratio = rechargeAdapter.dataset[rechargeAdapter.selectedPosition]
                val input = s.toString().trim()
                // Commas become dots so toFloat accepts a decimal comma, e.g. "12,5" parses as
                // 12.5. A lone comma only resets previousInput and returns.
                val amountValue = input.let {
                    if (it != ",") it.replace(",", ".")
                    else return run {
                        previousInput = ""
                    }
                }

                if (input.isEmpty()) previousInput = ""
                // Typing matters only while the other-amount entry is selected. An emptied field
                // leaves its last value in place.
                if (ratio !is AmountOption.AmountOther || amountValue.isEmpty()) return

                // An unparsable amount restores the last accepted input
                try {
                    // Worked case: "15" sets the value to 15.0, the balance shows 7.0, and "15"
                    // becomes the restore point.
                    ratio.value = amountValue.toFloat()
                    updateBalance(ratio)
                    previousInput = input
                    viewModel.amountState.lastValidInput = previousInput
                } catch (e: NumberFormatException) {
                    // The restored text already parsed or is empty, so the watcher call that
                    // setText triggers does not restore again; the cursor then goes to the end.
                    amountSTI.editText?.setText(previousInput)
                    amountSTI.editText?.setSelection(previousInput.length)
                }
            }
        })

        val cardsViewModel = CardsViewModelProvider.of(activity)
        val continueButton: Button = rootView.findViewById(R.id.action_continue)
        continueButton.setOnClickListener(ContinueClickListener(this, cardsViewModel))

        val termsAndConditionsButton: TextView = rootView.findViewById(R.id.os_purchase_card_tc)
        termsAndConditionsButton.setOnClickListener {
            PageNavigator.from(activity)
                .show(
                    TermsConstants.TERMS_AND_CONDITIONS_OBD.toString(),
                    activity.getString(R.string.registration_termini_e_condizioni)
                )
        }
    }

    private fun configureInputType() {
        // This is null when no entry reports isSelected, and updateBalance then returns without
        // touching the balance.
        val choosenRatio = amountsDataset.firstOrNull { it.isSelected }
        val amountInputET: TextInputEditText = rootView.findViewById(R.id.os_amount_value_tiet)

        // Some manufacturers' keyboards need a different input type for the amount field
        if (Build.MANUFACTURER.lowercase(Locale.getDefault()) == "lg") {
            amountInputET.inputType = InputType.TYPE_CLASS_TEXT
        } else {
            // Here only digits and the comma are accepted, the same separator the watcher
            // converts.
            amountInputET.keyListener = DigitsKeyListener.getInstance("0123456789,")
        }
        if (Build.MANUFACTURER.lowercase(Locale.getDefault()) == "samsung") {
            amountInputET.inputType = InputType.TYPE_CLASS_PHONE
        }
        updateBalance(choosenRatio)
    }

    private fun updateBalance(ratio: RechargeValue?) {
        ratio ?: return
        // Amounts outside 10..100 give a zero balance
        val balance = ratio.value?.let {
            // Inside the range the balance is the amount less 8, so 20 gives 12.0 and 100 gives
            // 92.0. A null value also gives 0.0.
            if (it in 10.0f..100.0f) it - 8.0f
            else 0.0f
        } ?: 0.0f

        // Float toString gives text such as "12.0", while clearAmount passes "0.00".
        balanceValueTV.text =
            BalanceFormatter.format(
                balance.toString(),
                textSizeXLarge,
                textSizeMedium,
                activity.getString(R.string.no_balance)
            )
    }

    internal fun clearAmount() {
        // Clearing the text afterwards fires the watcher with empty text, which also resets its
        // previousInput.
        viewModel.amountState.lastValidInput = null
        amountSTI.editText?.text?.clear()
        balanceValueTV.text =
            BalanceFormatter.format(
                "0.00",
                textSizeXLarge,
                textSizeMedium,
                activity.getString(R.string.no_balance)
            )
    }

    /**
     * Fixed amounts pass at once. Other-amount text must be non-empty and within 10 to 100, and
     * only a passing value is written into the entry.
     */
    internal fun checkAmount(): Boolean {
        val ratio = rechargeAdapter.dataset[rechargeAdapter.selectedPosition]
        if (ratio !is AmountOption.AmountOther) {
            AmountInputState.update(amountSTI, true, " ")
            return true
        }
        val amountValue = amountSTI.editText?.text.toString().replace(",", ".")
        // A lone comma becomes "." after replacement and counts as empty.
        if (amountValue.trim().isEmpty() || amountValue.trim() == ".") {
            AmountInputState.update(
                amountSTI,
                false,
                activity.getString(R.string.os_recharge_amount_empty_error)
            )
            return false
        }

        // Both bounds are inclusive: 9.99 fails the minimum, 10 and 100 pass, and 100.5 fails the
        // maximum.
        return if (amountValue.toFloat() < 10) {
            AmountInputState.update(
                amountSTI,
                false,
                activity.getString(R.string.os_recharge_amount_min_error)
            )
            false
        } else if (amountValue.toFloat() > 100) {
            AmountInputState.update(
                amountSTI,
                false,
                activity.getString(R.string.os_recharge_amount_max_error)
            )
            false
        } else {
            AmountInputState.update(amountSTI, true, " ")
            ratio.value = amountValue.toFloat()
            true
        }
    }

    internal fun rechargeValueClickListener(rechargeValue: RechargeValue) {
        // Set before the UI changes, so the shared holder follows every grid tap, including the
        // other-amount option.
        rechargeValueHolder?.rechargeValue = rechargeValue
        val amountInputContainer: View =
            rootView.findViewById(R.id.os_recharge_amount_input_container)

        if (rechargeValue !is AmountOption.AmountOther) {
            AmountInputState.update(rootView.findViewById<EditTextHolder>(R.id.os_amount_value_sti), true, " ")
            val kinput: InputMethodManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Falls back to the content view, then to a new View, so a View is always at hand to
            // pass its token to hideSoftInputFromWindow.
            val currentFocus: View = activity.currentFocus
                ?: activity.findViewById<View?>(android.R.id.content)
                ?: View(activity)
            kinput.hideSoftInputFromWindow(currentFocus.windowToken, 0)
            amountInputContainer.visibility = View.GONE
            updateBalance(rechargeValue)
        } else {
            // Picking the other-amount option wipes any typed amount and shows 0.00 before the
            // field appears.
            clearAmount()
            amountInputContainer.visibility = View.VISIBLE
        }
    }
}
