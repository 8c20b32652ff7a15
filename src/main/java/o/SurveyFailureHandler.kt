/*
 * Runs when insertSurveyData fails. It hides the loader shown by SurveySubmitAction and navigates
 * the controller back, ignoring the error's details.
 */
package o

import it.albelor.base.controllers.LoaderController

class SurveyFailureHandler(
    private val action: SurveySubmitAction
) : (OnboardingError) -> Unit {

    override fun invoke(onboardingError: OnboardingError) {
        LoaderController.hideLoader()
        action.submitClickListener.controller.navigateBack()
    }
}
