/*
 * Reacts to a remote recognition status for a given session: a completed or human-check status is
 * reported to the enrollment endpoint with a NOTIFY_REMOTE_RECOGNITION_COMPLETED request, answered
 * through RecognitionCallbackA and RecognitionCallbackB, and any other status hides the loader and
 * returns the session to EnrollmentHandler.handle.
 */
package o

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import it.albelor.base.controllers.LoaderController
import kotlin.jvm.internal.Lambda

internal class RemoteRecognitionHandler(
    private val handler: EnrollmentHandler,
    private val profile: ProfileViewModel,
    private val session: SessionState,
) : Lambda<Unit>(1), Function1<Preconditions, Unit> {

    override fun invoke(remoteRecognitionStatus: Preconditions) {
        when (remoteRecognitionStatus.recognition.status) {
            RecognitionStatus.COMPLETED, RecognitionStatus.HUMAN_CHECK -> {
                // Without a CRSM id on the stored session the user id is sent instead
                val crsmId = AppStore.state.value.session?.crsmId
                    ?: AppStore.state.value.user?.userId.toString()
                // The session id comes from the session passed at construction, not from the
                // stored session that supplies the id above.
                val notifyRemoteRecognitionRequest = OnboardingRequest(
                    RequestType.NOTIFY_REMOTE_RECOGNITION_COMPLETED.name,
                    crsmId,
                    session.sessionId,
                )
                val json = Gson().toJson(notifyRemoteRecognitionRequest)

                // The Gson string is parsed back into the JsonObject body that RequestSender.read
                // takes; the options match those of the pre-authorization notify call.
                RequestSender.read(handler, ApiConstants.BEARER_USER_TOKEN,
                    "/vertical/example/sm/enrollment/obd/1.0.0",
                    JsonParser.parseString(json) as JsonObject,
                    ServiceRequest(
                        SessionState::class.java,
                        null,
                        RecognitionCallbackA(handler, profile),
                        RecognitionCallbackB(handler, profile),
                    ),
                    ServiceOptions(false, null, 0, 30000, 3),
                )
            }
            else -> {
                LoaderController.hideLoader()
                EnrollmentHandler.handle(handler, profile, session)
            }
        }
    }
}
