/*
 * Drives the income-information onboarding form. It wires two select boxes, six yes/no radio
 * buttons, a terms link and a submit button found in rootView, and records each answer both in
 * viewModel.incomeForm and in selectionStates. The select boxes open bottom sheets through
 * ProfessionSelectionDialog and IncomeSelectionDialog, whose handlers call back into
 * onProfessionSelected and onIncomeSelected. SubmitClickListener later reads selectionStates,
 * radioButtonIds and the select boxes to validate. SurveySubmitAction then uses formState, the
 * option lists and onboardingRepository to send the survey. All listeners are attached in init, so
 * the views must already be inflated when the controller is built.
 */
package o

import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import it.albelor.onboarding.R
import o.OptionsBottomSheet.OptionItem

class IncomeInformationController(activity: FragmentActivity, val rootView: View, osVM: OnboardingViewModel, viewLifecycleOwner: LifecycleOwner) : BaseController(activity, osVM, viewLifecycleOwner), View.OnClickListener {

    var professionSelectBoxId = R.id.income_information_what_profession_selectbox
    var incomeBracketSelectBoxId = R.id.income_information_income_bracket_selectbox
    /**
     * Order matters: SubmitClickListener treats positions 0-1, 2-3 and 4-5 as the yes/no pairs, so
     * reordering this list mismatches the validation.
     */
    var radioButtonIds = listOf(
        R.id.radio_button_politically_exposed_person_yes,
        R.id.radio_button_politically_exposed_person_no,
        R.id.radio_button_tax_residence_in_usa_yes,
        R.id.radio_button_tax_residence_in_usa_no,
        R.id.radio_button_tax_residence_outside_italy_yes,
        R.id.radio_button_tax_residence_outside_italy_no
    )
    /**
     * Holds only the radio buttons actually found in rootView; resetRadioButtonDrawables and
     * checkRadioButton search it by id, so ids missing from the layout are silently skipped.
     */
    private var radioButtons = mutableListOf<RadioButton>()
    /**
     * Answered flag per select box or radio id. Init seeds every entry false and this class only
     * ever sets entries to true. SubmitClickListener tests them with == false, so an id that was
     * never seeded would read null and count as answered.
     */
    val selectionStates = HashMap<Int, Boolean>()
    /**
     * Read once when the controller is built; SurveySubmitAction takes crsmId and sessionId from
     * it and does nothing if either is null.
     */
    val formState = OnboardingSession.instance.enrollmentResponse
    private var submitButton: Button? = rootView.findViewById(R.id.income_information_btn_primary)
    var errorText: TextView? = rootView.findViewById(R.id.income_information_form_fields_error)
    var professionSelectBox: SelectBox? = null
    var incomeSelectBox: SelectBox? = null
    init {
        selectionStates[professionSelectBoxId] = false
        val professionSelectBoxView = rootView.findViewById<SelectBox>(professionSelectBoxId)
        professionSelectBox = professionSelectBoxView
        // Each select box's flag is seeded false before its dialog is attached through
        // setCustomClickListener; the dialog keeps the box so the chosen label can be written back
        // to it.
        professionSelectBoxView?.setCustomClickListener(ProfessionSelectionDialog(professionSelectBoxView, this))
        selectionStates[incomeBracketSelectBoxId] = false
        val incomeSelectBoxView = rootView.findViewById<SelectBox>(incomeBracketSelectBoxId)
        incomeSelectBox = incomeSelectBoxView
        incomeSelectBoxView?.setCustomClickListener(IncomeSelectionDialog(incomeSelectBoxView,this))
        // Every id is seeded false even when its view is not found, so validation still demands an
        // answer for it.
        radioButtonIds.forEach {
            selectionStates[it]= false
            val rb = rootView.findViewById<RadioButton>(it)
            rb?.let { radioButton ->
                radioButtons.add(radioButton)
                radioButton.setOnClickListener(this)
            }
        }
        rootView.findViewById<TextView>(R.id.income_information_terms_and_condition_text)?.setOnClickListener(TermsClickListener(activity))
        // The submit listener shares this controller, so it reads the same selectionStates and
        // views that the click handlers update.
        submitButton?.setOnClickListener(SubmitClickListener(this, activity, osVM))

    }
    /**
     * Called from ProfessionSelectionHandler. SurveySubmitAction later uses the stored item's
     * index to pick the code from professionOptions(). Any error shown on the box stays until the
     * next submit re-validates.
     */
    fun onProfessionSelected(professionSelectBox: SelectBox, selectedItem: OptionItem) {
        professionSelectBox.setSelectedItemText(selectedItem.label ?: "")
        selectionStates[professionSelectBoxId] = true
        viewModel.incomeForm.professionSelection = selectedItem
    }

    /**
     * Called from IncomeSelectionHandler; mirrors onProfessionSelected for the income bracket box
     * and incomeForm.incomeSelection.
     */
    fun onIncomeSelected(incomeSelectBox: SelectBox, selectedItem: OptionItem) {
        incomeSelectBox.setSelectedItemText(selectedItem.label ?: "")
        selectionStates[incomeBracketSelectBoxId] = true
        viewModel.incomeForm.incomeSelection = selectedItem
    }

    // Restores the normal drawable on the given radio buttons, clearing a previous error highlight
    private fun resetRadioButtonDrawables(viewIds: List<Int>) {
        val context = activity.applicationContext
        viewIds.forEach { viewId ->
            radioButtons.firstOrNull { it.id == viewId }?.setButtonDrawable(
                ContextCompat.getDrawable( context, R.drawable.rb_drawable))
        }
    }

    /**
     * Checks a button and marks it answered without touching incomeForm or the drawables, unlike
     * onClick; an id absent from radioButtons is still marked answered.
     */
    fun checkRadioButton(viewId: Int) {
        radioButtons.firstOrNull { it.id == viewId }?.isChecked = true
        selectionStates[viewId] = true
    }


    /**
     * Each item's index equals its position, and SurveySubmitAction relies on that: picking the
     * third entry stores index 2, and professionOptions()[2].value is "005". The codes are not in
     * list order, so the lookup must go by index.
     */
    fun professionOptions(): List<OptionItem> {
        return listOf(
            OptionItem(0, "002", activity.getString(R.string.os_income_information_bsd_profession_business_owner)),
            OptionItem(1, "001", activity.getString(R.string.os_income_information_bsd_profession_self_employed)),
            OptionItem(2, "005", activity.getString(R.string.os_income_information_bsd_profession_freelance)),
            OptionItem(3, "003", activity.getString(R.string.os_income_information_bsd_profession_employee)),
            OptionItem(4, "004", activity.getString(R.string.os_income_information_bsd_profession_retired)),
            OptionItem(5, "006", activity.getString(R.string.os_income_information_bsd_profession_unemployed))
        )
    }

    /**
     * Same index-equals-position rule: an incomeSelection with index 3 is sent as "014", and with
     * no selection SurveySubmitAction falls back to index 0, "011".
     */
    fun incomeOptions(): List<OptionItem> {
        return listOf(
            OptionItem(0, "011", activity.getString(R.string.os_income_information_bsd_income_bracket_0_15k)),
            OptionItem(1, "012", activity.getString(R.string.os_income_information_bsd_income_bracket_15k_30k)),
            OptionItem(2, "013", activity.getString(R.string.os_income_information_bsd_income_bracket_30k_55k)),
            OptionItem(3, "014", activity.getString(R.string.os_income_information_bsd_income_bracket_55k_75k)),
            OptionItem(4, "015", activity.getString(R.string.os_income_information_bsd_income_bracket_gt75k))
        )
    }


    /**
     * Exposes the inherited repository so SurveySubmitAction can call insertSurveyData.
     */
    fun onboardingRepository(): OnboardingRepository {
        return repository
    }

    /**
     * Only radio buttons reach the branches below; any other view is ignored. Each branch stores
     * the answer in incomeForm and resets both buttons of its pair, which clears the red drawable
     * that SubmitClickListener sets on unanswered pairs.
     */
    override fun onClick(v: View) {
        if (v is RadioButton) {
            val rb = v
            val isChecked = rb.isChecked
            // Flags never go back to false. After yes then no, both ids of the pair are true, and
            // validation only needs either one.
            selectionStates[rb.id] = true
            when (rb.id) {
                R.id.radio_button_politically_exposed_person_yes -> {
                    viewModel.incomeForm.politicallyExposed = true
                    resetRadioButtonDrawables(listOf(R.id.radio_button_politically_exposed_person_yes, R.id.radio_button_politically_exposed_person_no))
                }

                R.id.radio_button_politically_exposed_person_no -> {
                    viewModel.incomeForm.politicallyExposed = false
                    resetRadioButtonDrawables(listOf(R.id.radio_button_politically_exposed_person_yes, R.id.radio_button_politically_exposed_person_no))
                }

                R.id.radio_button_tax_residence_in_usa_yes -> {
                    viewModel.incomeForm.taxResidenceUsa = true
                    resetRadioButtonDrawables(listOf(R.id.radio_button_tax_residence_in_usa_yes, R.id.radio_button_tax_residence_in_usa_no))
                    // Shows the ONBOARDING_INCOME_INFORMATION_TIN_CODE curtain only when the
                    // button is checked.
                    if (isChecked) {
                        val router = LazyValueHolder.instance(activity)
                        val navigator = OnboardingNavigator(activity = activity)
                        router.showCurtain(CurtainType.ONBOARDING_INCOME_INFORMATION_TIN_CODE, navigator)
                    }
                }

                R.id.radio_button_tax_residence_in_usa_no -> {
                    viewModel.incomeForm.taxResidenceUsa = false
                    // Clears any earlier code so SurveySubmitAction, which sends
                    // taxResidenceUsaCode, does not submit it after the answer changed to no.
                    viewModel.incomeForm.taxResidenceUsaCode = ""
                    resetRadioButtonDrawables(listOf(R.id.radio_button_tax_residence_in_usa_yes, R.id.radio_button_tax_residence_in_usa_no))
                }

                R.id.radio_button_tax_residence_outside_italy_yes -> {
                    viewModel.incomeForm.taxResidenceOutsideItaly = true
                    resetRadioButtonDrawables(listOf(R.id.radio_button_tax_residence_outside_italy_yes, R.id.radio_button_tax_residence_outside_italy_no))
                    // SubmitClickListener rejects this yes answer while viewModel.taxCodes is null
                    // or empty, so the codes must be present before submitting.
                    if (isChecked) {
                        val router2 = LazyValueHolder.instance(activity)
                        val navigator2 = OnboardingNavigator(activity = activity)
                        router2.showCurtain(CurtainType.ONBOARDING_SECTION_INCOME_INFORMATION_NIF_CODE, navigator2)
                    }
                }

                R.id.radio_button_tax_residence_outside_italy_no -> {
                    viewModel.incomeForm.taxResidenceOutsideItaly = false
                    resetRadioButtonDrawables(listOf(R.id.radio_button_tax_residence_outside_italy_yes, R.id.radio_button_tax_residence_outside_italy_no))
                }
            }
        }
    }
}
