package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import com.ixmetor.albelor.R
import java.util.HashMap

/**
 * One page of the registration form (layout page_registration_0..2). Its confirm button saves the
 * page's fields as its step, then hands the host ([StepNavigation]) the data of every saved step and
 * whether this page is complete: each of its fields filled and valid for its validation type, its terms box
 * (if any) ticked (each that isn't says why).
 */
class RegistrationPageFragment : Fragment() {

    @JvmField
    var listener: PageListener? = null
    private var callback: StepNavigation? = null

    private val layoutId: Int get() = requireArguments().getInt(LAYOUT)
    private val stepId: String get() = resources.getResourceEntryName(layoutId)
    private val navigation: StepNavigation get() = callback ?: parentFragment as StepNavigation

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        restoreStep()
        for (id in BUTTONS) {
            view.findViewById<View>(id)?.setOnClickListener { button -> onConfirm(view, button) }
        }
    }

    /** Fills the page's fields with its saved step, if it has one. */
    fun restoreStep() {
        val view = view ?: return
        val saved = navigation.loadStep(stepId) ?: return
        fields(view).forEach { (key, field) -> (saved[key] as? String)?.let { field.editText?.setText(it) } }
    }

    private fun onConfirm(view: View, button: View) {
        val values = HashMap<String, Any>()
        var complete = true
        fields(view).forEach { (key, field) ->
            val text = field.editText?.text?.toString()?.trim().orEmpty()
            values[key] = text
            // an empty field, or a typed value that fails its validation type, says so under it until it
            // is mended; an error set by the backend's checks stays
            val notValid = getString(R.string.not_valid_field)
            val required = getString(R.string.obligatory_field)
            if (text.isEmpty()) {
                field.error = required
                complete = false
            } else if (!field.isValid()) {
                field.error = notValid
                complete = false
            } else if (field.error?.toString() == notValid || field.error?.toString() == required) field.error = null
        }
        view.findViewById<CheckBox>(R.id.registration_secondpage_cb_terms)?.let {
            it.error = if (it.isChecked) null else getString(R.string.obligatory_field)
            if (!it.isChecked) complete = false
        }
        navigation.saveStep(values, stepId)
        navigation.onButtonClick(button, complete, collect())
    }

    /** The data of every page saved so far. */
    private fun collect(): RegistrationData {
        val values = HashMap<String, Any>()
        STEPS.forEach { navigation.loadStep(resources.getResourceEntryName(it))?.let(values::putAll) }
        return RegistrationData().apply {
            name = values["name"] as String?
            surname = values["surname"] as String?
            fiscalCode = values["fiscalCode"] as String?
            email = values["email"] as String?
            msisdn = values["msisdn"] as String?
            password = values["password"] as String?
        }
    }

    private fun fields(view: View): List<Pair<String, FieldLayout>> =
        FIELDS.mapNotNull { (key, id) -> view.findViewById<FieldLayout>(id)?.let { key to it } }

    companion object {
        private const val LAYOUT = "layout"
        private const val THREE_STEPS = "threeSteps"
        private val STEPS = intArrayOf(R.layout.page_registration_0, R.layout.page_registration_1, R.layout.page_registration_2)
        private val BUTTONS = intArrayOf(R.id.page_zero_btn_conferma, R.id.page_first_btn_continue, R.id.page_second_btn_registrati)
        private val FIELDS = listOf(
            "name" to R.id.registration_zeropage_til_name,
            "surname" to R.id.registration_zeropage_til_surname,
            "fiscalCode" to R.id.registration_zeropage_til_fiscal_code,
            "email" to R.id.registration_firstpage_til_email,
            "msisdn" to R.id.registration_firstpage_til_phone,
            "password" to R.id.registration_firstpage_til_password,
        )

        /**
         * A page of [layout] for [callback]; [host] hands it listeners later. [threeSteps] is the
         * full flow; the last flag is false at every call.
         */
        @JvmStatic
        fun newInstance(layout: Int, callback: StepNavigation, threeSteps: Boolean, host: PageListenerHost, flag: Boolean) =
            RegistrationPageFragment().also {
                it.callback = callback
                it.arguments = Bundle().apply {
                    putInt(LAYOUT, layout)
                    putBoolean(THREE_STEPS, threeSteps)
                }
            }
    }
}
