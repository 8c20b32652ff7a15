/*
 * Processes an enrollment session response: it parses the next action, fills each typed data
 * object from its JSON string, records the response in the shared session store, then either sends
 * a follow-up request or hands the session back to the repository. Both follow-up requests get
 * callbacks built from the same repository and sessionKey. Any other action, including null when
 * nextActions is absent, hides the loader, updates the session and calls proceed.
 */
package o

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import it.albelor.base.controllers.LoaderController
import kotlin.jvm.internal.Lambda

internal class EnrollmentResponseHandler(
    private val repository: SessionRepository,
    private val sessionKey: SessionKey
) : Lambda<Unit>(1), (SessionData) -> Unit {
    override fun invoke(enrollmentResponse: SessionData) {
        // Parsed before the data fields are filled; it is null when nextActions is null, which
        // falls through to the else branch below.
        val sessionActionType = enrollmentResponse.nextActions?.let(ActionParser::parse)
        enrollmentResponse.anagraphicDataString?.let {
            // Each object is set only when its string is present, so an absent string leaves the
            // existing object untouched.
            enrollmentResponse.anagraphicDataObject = Gson().fromJson(it, Anagraphic::class.java)
        }
        enrollmentResponse.domicileDataString?.let {
            enrollmentResponse.domicileDataObject = Gson().fromJson(it, Domicile::class.java)
        }
        enrollmentResponse.surveyDataString?.let {
            enrollmentResponse.surveyDataObject = Gson().fromJson(it, Survey::class.java)
        }
        enrollmentResponse.documentDataString?.let {
            enrollmentResponse.documentDataObject = Gson().fromJson(it, CardInfo::class.java)
        }
        // The TypeToken keeps the element type, so Gson builds Offset instances instead of the
        // generic maps that type erasure would produce.
        enrollmentResponse.feaSignaturePointsDataString?.let {
            enrollmentResponse.feaSignaturePointsDataObject =
                Gson().fromJson(it, object : TypeToken<ArrayList<Offset>>() {}.type)
        }
        // Store the response unless the same session is already held.
        SessionStore.lazyState().value.apply {
            if (session != null) {
                // If the held session has the same sessionId, it is kept, so this response and its
                // parsed objects are not written to the store.
                if (session?.sessionId != enrollmentResponse.sessionId) {
                    session = enrollmentResponse
                }
            } else {
                session = enrollmentResponse
            }
        }
        when (sessionActionType) {
            SessionActionType.NOTIFY_PRE_AUTHORIZATION_COMPLETED -> {
                // The request object goes through Gson and back so sendRequest receives a
                // JsonObject; crsmId is sent as claims and sessionId as correlationId.
                repository.sendRequest(
                    ApiConstants.BEARER_USER_TOKEN,
                    "/vertical/acme/sm/enrollment/obd/1.0.0",
                    JsonParser.parseString(
                        Gson().toJson(
                            OnboardingRequest(
                                command = SessionActionType.SYNCH_PAYMENT_PRE_AUTHORIZATION.name,
                                claims = enrollmentResponse.crsmId,
                                correlationId = enrollmentResponse.sessionId
                            )
                        )
                    ) as JsonObject,
                    ApiRequest(
                        SessionData::class.java,
                        null,
                        SuccessCallback(repository, sessionKey),
                        PreAuthorizationFailureCallback(repository, sessionKey)
                    ),
                    RetryPolicy(false, null, 0, 30000, 3)
                )
            }

            SessionActionType.NOTIFY_REMOTE_RECOGNITION_COMPLETED -> {
                repository.sendRequest(
                    headerKey = ApiConstants.BEARER_USER_TOKEN,
                    urlPath = "/vertical/acme/rrs/recognition/status/1.0.0/${enrollmentResponse.remoteRecognitionSessionId}/status",
                    request = ApiRequest(
                        RecognitionResponse::class.java,
                        null,
                        StatusCallback(repository, sessionKey, enrollmentResponse),
                        StatusRetryCallback(repository, sessionKey, enrollmentResponse)
                    ),
                    retryCount = 0
                )
            }

            else -> {
                LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
                repository.updateSession(sessionKey, enrollmentResponse)
                repository.proceed(sessionKey)
            }
        }
    }
}
