package app

import o.AnagraphicData
import o.OnboardingOperation
import o.Signature

/**
 * The onboarding service's answer (/sm/enrollment/obd/1.0.0): the purchase's session, whether the
 * action succeeded, the actions it takes next, and what the steps so far have stored.
 */
class OnboardingSession(
    var result: Boolean? = null,
    var sessionId: String? = null,
    var crsmId: String? = null,
    var remoteRecognitionSessionId: String? = null,
    var nextActions: List<OnboardingOperation>? = null,
    var preAuthSelectedCardPAN: String? = null,
    var feaStatusTdc: String? = null,
    var signatures: ArrayList<Signature>? = null,
    var feaSignaturePointsDataObject: ArrayList<ClusterPoints>? = null,
    var anagraphicDataObject: AnagraphicData? = null,
    var domicileDataObject: Domicile? = null,
    var surveyDataObject: o.SurveyData? = null,
    var error: o.ErrorResponse? = null,
    var remoteRecognitionStatusTdc: String? = null,
    var manageDigitalOnBoardingStatus: String? = null,
    var documentDataObject: o.CardInfo? = null,
) {
    /** The first top-up: the amount chosen, the payment the service opened for it, and the card's pre-authorisation. */
    var rechargeValue: o.AmountOption? = null
    var npsPaymentId: String? = null
    var preAuthorization: o.PreAuthorization? = null
    var preAuthToBeExecuted: Boolean? = null

    companion object {
        /** The session of the user, which keeps the purchase in progress. */
        val instance: CardSession get() = CardSession.getInstance().value
    }
}
