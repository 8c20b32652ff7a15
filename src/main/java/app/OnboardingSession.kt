package app

import com.google.gson.Gson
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

    /** What the steps stored, as the service keeps it (JSON text), read into the objects above by [parsed]. */
    var anagraphicDataString: String? = null
    var domicileDataString: String? = null
    var surveyDataString: String? = null
    var documentDataString: String? = null

    /** Each object whose text is there is read from it; an absent text leaves its object as it is. */
    fun parsed() = apply {
        anagraphicDataString?.let { anagraphicDataObject = Gson().fromJson(it, AnagraphicData::class.java) }
        domicileDataString?.let { domicileDataObject = Gson().fromJson(it, Domicile::class.java) }
        surveyDataString?.let { surveyDataObject = Gson().fromJson(it, o.SurveyData::class.java) }
        documentDataString?.let { documentDataObject = Gson().fromJson(it, o.CardInfo::class.java) }
    }

    companion object {
        /** The session of the user, which keeps the purchase in progress. */
        val instance: CardSession get() = CardSession.getInstance().value
    }
}
