/*
 * Checks an IBAN typed into a form field. Empty or invalid input shows an error on the field, and
 * a valid one opens the refund feedback section once the holder checkbox is marked. The activity
 * wrapper is built in onViewCreated and read by the click handler. Nested types hold small
 * helpers, such as a Gson map type token, an address item and HTML cleanup.
 */
package o

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.gson.reflect.TypeToken
import it.albelor.refund_section.R
import java.util.HashMap

class IbanRefundFragment : Fragment(R.layout.iban_refund_layout) {
    /**
     * Null until onViewCreated runs; the confirm handler does nothing while it is null.
     */
    private var wrapper: ActivityWrapper? = null

    class LiveUpInfoFragment : Fragment(R.layout.fragment_carta_liveup_info) {
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            LiveUpInfoPresenter(requireActivity())
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wrapper = ActivityWrapper(requireActivity())
        // Pans the window so the focused field stays visible when the keyboard opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        requireView().findViewById<Button>(R.id.confirm_action)
            .setOnClickListener {
                wrapper?.let { activityWrapper ->
                    val ibanInput = requireView().findViewById<FieldLayout>(R.id.iban_sti)
                    val ibanCheckbox =
                        requireView().findViewById<CompoundButton>(R.id.iban_checkbox)
                    // An unmarked box gets the required style before the IBAN is checked, so it
                    // shows alongside any field error.
                    if (!ibanCheckbox.isChecked) {
                        ibanCheckbox.buttonDrawable =
                            ContextCompat.getDrawable(activityWrapper.activity, R.drawable.selector_checkbox_registration_required)
                    }
                    val ibanValue = ibanInput.editText?.text.toString()
                    if (ibanValue.isEmpty()) {
                        ibanInput.setError(activityWrapper.activity.getString(R.string.one_field_needed))
                    } else if (FieldLayout.IbanValidator.isValid(ibanValue, "IBAN")) {
                        ibanInput.setError(null)
                        // the refund goes on only for the account's holder, who marks the box
                        if (ibanCheckbox.isChecked) SectionNavigator.instance.getQuirk(activityWrapper.activity).open(Section.REFUND_IBAN_FEEDBACK)
                    } else {
                        ibanInput.setError(activityWrapper.activity.getString(R.string.not_valid_field))
                    }
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Carries the HashMap<String, String> type past erasure so Gson can parse JSON into that map
     * type.
     */
    class StringMapTypeToken : TypeToken<HashMap<String, String>>()

    /**
     * The empty constructor leaves index 0, selected false and address null; the other starts
     * unselected.
     */
    open class AddressItem {
        var index = 0
        var selected = false
        var address: String? = null

        constructor()

        constructor(index: Int, address: String) {
            this.index = index
            selected = false
            this.address = address
        }
    }

    class ReasonHandler(viewModel: RefundViewModel) {
        init {
            RefundViewModelBinder(viewModel)
        }
    }
    object HtmlText {
        @JvmStatic
        fun clean(string: String): String {
            // Tabs are stripped before <li> adds its own, so list tabs survive:
            // "<ul><li>A</li></ul>" becomes "<br />", tab, bullet, tab, "A", "<br />".
            return string.replace("\u2028", "")
                .replace("\\n+".toRegex(), "")
                .replace("<p>", "")
                .replace("\t", "")
                .replace("</br>", "<br />")
                .replace("<li>", "<br />" + "\t•\t")
                .replace("<ol>", "")
                .replace("</ol>", "<br />")
                .replace("</li>", "")
                .replace("<ul>", "")
                .replace("</ul>", "<br />")
        }

        @JvmStatic
        fun isEmptyOrBlank(value: String): Boolean {
            // True for "" and for whitespace-only text such as "  ".
            return (value.isEmpty() || value.isBlank())
        }
    }
}
