/*
 * Builds SurveyData from the form and sends it through the controller's repository, with
 * SurveyResponseHandler and SurveyFailureHandler as callbacks. It returns without a request or
 * loader if formState lacks crsmId or sessionId.
 */
package o

import android.widget.RadioButton
import it.albelor.base.controllers.LoaderController
import it.albelor.onboarding.R

class SurveySubmitAction(val submitClickListener: SubmitClickListener
) : () -> Unit {

    override fun invoke() {

        val crsmId = submitClickListener.controller.formState?.crsmId
        val sessionKey = submitClickListener.controller.formState?.sessionId

        if (crsmId == null || sessionKey == null ){
            return
        }

        // Codes come from the option lists by the stored index; with no selection the index falls
        // back to 0, the first option.
        val professionSelect = submitClickListener.controller.professionOptions()[submitClickListener.viewModel.incomeForm.professionSelection?.index ?: 0].value
        val incomeSelect = submitClickListener.controller.incomeOptions()[submitClickListener.viewModel.incomeForm.incomeSelection?.index ?: 0].value

        // Radio answers are read from the yes buttons' current checked state, not from incomeForm,
        // so these three views must exist in rootView.
        val politicalSelect = submitClickListener.controller.rootView.findViewById<RadioButton>(R.id.radio_button_politically_exposed_person_yes).isChecked

        val taxResidenceInManaSelect = submitClickListener.controller.rootView.findViewById<RadioButton>(R.id.radio_button_tax_residence_in_usa_yes).isChecked
        val taxResidenceInManaCode = submitClickListener.viewModel.incomeForm.taxResidenceUsaCode ?: ""

        val taxResidenceOutsideItalySelect = submitClickListener.controller.rootView.findViewById<RadioButton>(R.id.radio_button_tax_residence_outside_italy_yes).isChecked
        val taxResidenceOutsideItalyCode = submitClickListener.viewModel.taxCodes.value

        val surveyData = SurveyData(professionSelect,incomeSelect,"",politicalSelect,taxResidenceInManaSelect,taxResidenceInManaCode,taxResidenceOutsideItalySelect,taxResidenceOutsideItalyCode)

        // The loader shown here is hidden by whichever handler runs.
        LoaderController.showLoader()

        submitClickListener.controller.onboardingRepository().insertSurveyData(crsmId, sessionKey, surveyData,
            SurveyResponseHandler(surveyData,this),
            SurveyFailureHandler(this)
        )
    }
}
