/*
 * Drives the card disambiguation form, which has two radio options, a card-ID field with its
 * holder, and an error label and an information label, all looked up from the activity at
 * construction. The instance registers itself as the click, focus and text listener in init. The
 * radio change listener is only implemented here, so whoever owns the RadioGroup must attach it.
 * Changing the selection, focusing, clicking or typing clears the card-ID error, and focusing the
 * field forces the first option. Errors from the inherited request flow come back through onError,
 * where a card-not-found code is shown on the field and any other result goes to the inherited
 * showError.
 */
package app

import android.widget.LinearLayout
import android.widget.RadioButton
import o.EditTextHolder
import o.ThreatReporter
import o.CheckReport
import o.RuntimeChecks
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RadioGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import it.albelor.profile.R
import java.util.ArrayList

class CardDisambiguationSection(
    val activity: Activity,
    private val profileViewModel: ProfileViewModel
) : Request(activity, profileViewModel), RadioGroup.OnCheckedChangeListener, View.OnClickListener,
    View.OnFocusChangeListener, TextWatcher {

    /**
     * Views are resolved eagerly into non-null properties, so the activity's layout must already
     * contain these IDs or construction throws.
     */
    val firstRadio: RadioButton = activity.findViewById(R.id.first_radio)

    private val cardDisambiguation: LinearLayout = activity.findViewById(R.id.card_disambiguation)

    val secondRadio: RadioButton = activity.findViewById(R.id.second_radio)

    val cardIdSti: EditTextHolder = activity.findViewById(R.id.card_id_sti)

    val cardId: TextInputEditText = activity.findViewById(R.id.card_id)

    val radioError: TextView = activity.findViewById(R.id.radio_error)

    val radioInformation: TextView = activity.findViewById(R.id.radio_information)

    init {
        // Reset any previous login error
        profileViewModel.loginError.value = null
        // The container click, field focus and field text callbacks all point back to this
        // instance for as long as those views live.
        cardDisambiguation.setOnClickListener(this)
        cardId.onFocusChangeListener = this
        cardId.addTextChangedListener(this)
    }

    companion object {
        @JvmStatic
        fun handleResult(us: CardDisambiguationSection, proxy: DocumentResult?) {
            if (proxy?.code == ServiceErrorCode.DP_SM_01_000_312.value) {
                us.cardIdSti.error =
                    us.activity.getString(R.string.disambiguation_card_id_not_found)
            } else {
                us.showError(proxy)
            }
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Report the radio selection change when the checked option differs
        val selection = RuntimeChecks.checkStack(checkedId, 0)
        // Only a mismatch between the check's expected and actual values builds a report carrying
        // six string labels.
        val previousId = selection.expected()
        val currentId = selection.actual()
        if (currentId != previousId) {
            val labels: MutableList<String> = ArrayList()
            labels.add(selection.source())
            labels.add(selection.caller())
            labels.add(selection.callee())
            labels.add(selection.signature())
            labels.add(selection.location())
            labels.add(selection.trace())
            val event = CheckReport(currentId, previousId, 1, labels)
            // The upper 32 bits of the event code are shifted down and bit 32 is set before the
            // value is reported.
            ThreatReporter.getInstance()
                .report(-1641777562, (event.code shr 32) or 0x100000000L, event.payload, null)
        }
        // Every selection change resets both button drawables and swaps the radio error for the
        // information label.
        firstRadio.setButtonDrawable(R.drawable.rb_drawable)
        secondRadio.setButtonDrawable(R.drawable.rb_drawable)
        radioError.visibility = View.GONE
        radioInformation.visibility = View.VISIBLE
        // The first option needs a card ID, so focus goes to the field, and the soft keyboard
        // opens only if requestFocus returns true.
        if (checkedId == R.id.first_radio) {
            cardIdSti.requestFocus()
            cardIdSti.error = null
            if (cardId.requestFocus()) {
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.showSoftInput(
                    cardId,
                    0
                )
            }
            radioInformation.text = activity.getString(R.string.disambiguation_first_radio_info)
        } else {
            // Any other checked ID takes this branch, including -1 when the group is cleared, and
            // the keyboard is hidden.
            cardIdSti.clearFocus()
            cardIdSti.error = null
            hideKeyboard()
            radioInformation.text = activity.getString(R.string.disambiguation_second_radio_info)
        }
    }

    /**
     * Reached from the section container registered in init; it clears both kinds of error.
     */
    override fun onClick(v: View?) {
        cardIdSti.error = null
        radioError.visibility = View.GONE
    }

    /**
     * Focusing the field checks the first radio, which also runs onCheckedChanged when the group
     * listener is attached and the selection changes.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        cardIdSti.error = null
        if (hasFocus) {
            // The hint is blanked while the field has focus and restored when focus leaves.
            cardId.setHint(R.string.empty_string)
            firstRadio.isChecked = true
            radioError.visibility = View.GONE
        } else {
            cardId.setHint(R.string.disambiguation_card_id_hint)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Clearing the error before each edit removes a stale not-found message as soon as the
        // user types.
        cardIdSti.error = null
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Empty method
    }

    override fun afterTextChanged(s: Editable?) {
        // Empty method
    }

    /**
     * Routes errors from the inherited request flow to the shared handleResult.
     */
    override fun onError(error: DocumentResult?) = handleResult(this, error)

    override fun getDisambiguationId(): Int {
        // Supplies the profile disambiguation view ID to the base class.
        return R.id.profile_disambiguation
    }
}
