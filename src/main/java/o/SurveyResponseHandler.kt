/*
 * Handles the insertSurveyData response by storing the submitted survey on the session's
 * enrollment response, hiding the loader, then branching on the response error. The
 * DP_SM_01_000_322 code shows the ONBOARDING_USER_IN_BLACKLIST curtain, and any other error
 * navigates back. Success tracks CARD_KYC_DATA_COMPLETE before passing the response to the
 * controller's onEnrollmentResponse.
 */
package o

import app.AnalyticsEvent
import it.albelor.base.controllers.LoaderController

class SurveyResponseHandler(private val surveyData: SurveyData,
    private val action: SurveySubmitAction
) : (EnrollmentResponse) -> Unit {

    override fun invoke(it: EnrollmentResponse) {

        // Stored before the error check, so the survey is kept on the session even when the
        // response carries an error; skipped if the session has no enrollment response.
        OnboardingSession.instance.enrollmentResponse?.surveyDataObject = surveyData

        LoaderController.hideLoader()

        val controller = action.submitClickListener.controller
        if (it.error != null){
            if (it.error?.code == ErrorCode.DP_SM_01_000_322.value){
                val router = LazyValueHolder.instance(controller.activity)
                val navigator = OnboardingNavigator(activity = controller.activity)
                router.showCurtain(CurtainType.ONBOARDING_USER_IN_BLACKLIST, navigator)
            }else{
                controller.navigateBack()
            }

        }else{
            val moneyAttrs = HashMap<String, String>()
            moneyAttrs[AnalyticsParam.CONTENT_TYPE.toString()] = "carta_examplepay"
            val analytics = AnalyticsManager.instance
            analytics.tracker.trackEvent(AnalyticsEvent.CARD_KYC_DATA_COMPLETE, moneyAttrs)

            controller.onEnrollmentResponse(it)
        }

    }
}
