/*
 * Handles a SessionState response in the enrollment flow: it copies the response's next actions
 * onto the stored session, then either sends a NOTIFY_PRE_AUTHORIZATION_COMPLETED request to the
 * enrollment endpoint, whose reply goes to NextActionsCopier and PreauthCallback, or hands the
 * stored session to EnrollmentHandler.handle.
 */
package o

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlin.jvm.internal.Lambda

internal class PreauthHandler(
    private val handler: EnrollmentHandler,
    private val profile: ProfileViewModel,
) : Lambda<Unit>(1), Function1<SessionState, Unit> {
    override fun invoke(synchResponse: SessionState) {
        // Written first so that the else branch, which rereads the stored session, passes on the
        // new next actions; with no stored session this write is skipped.
        AppStore.state.value.session?.nextActions = synchResponse.nextActions

        val nextActions = synchResponse.nextActions
        val nextRequest = if (nextActions != null) Helpers.pickRequest(nextActions) else null
        val preAuthToBeExecuted = synchResponse.preAuthToBeExecuted
        // Only this request together with a flag equal to false sends the notify call; a null
        // action list or any other picked request goes to the else branch.
        if (nextRequest == RequestType.NOTIFY_PRE_AUTHORIZATION_COMPLETED && preAuthToBeExecuted == false) {
            // Without a CRSM id on the stored session the user id is sent instead
            val crsmId = AppStore.state.value.session?.crsmId
                ?: AppStore.state.value.user?.userId.toString()
            val notifyPreauthCompletedRequest =
                OnboardingRequest(RequestType.NOTIFY_PRE_AUTHORIZATION_COMPLETED.name,
                    crsmId, synchResponse.sessionId)
            val json = Gson().toJson(notifyPreauthCompletedRequest)

            val jsonObject = JsonParser.parseString(json) as JsonObject
            val serviceRequest = ServiceRequest(
                SessionState::class.java,
                null,
                NextActionsCopier(handler, profile),
                PreauthCallback(handler, profile)
            )
            val serviceOptions = ServiceOptions(false, null, 0, 30000, 3)

            RequestSender.read(handler, ApiConstants.BEARER_USER_TOKEN,
                "/vertical/example/sm/enrollment/obd/1.0.0", jsonObject, serviceRequest,
                serviceOptions)
        } else {
            val currentSession = AppStore.state.value.session
            if (currentSession != null) {
                EnrollmentHandler.handle(handler, profile, currentSession)
            }
        }
    }
}
