/*
 * Drives the liveness step: the continue button launches an assisted selfie flow with four face
 * checks, and two methods talk to the backend. checkRecognitionStatus requests the remote
 * recognition status for the session and passes the reply to onStatusResponse or onStatusFailure.
 * notifyLivenessCompleted sends a FEA notification through the saved state's service, then routes
 * either to the failure screen or to handleSession.
 */
package o

import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity as BaseActivity
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import it.ixritia.assistedSelfieSDK.AssistedSelfie
import it.ixritia.assistedSelfieSDK.models.input.AssistedSelfieCheck
import it.ixritia.assistedSelfieSDK.models.input.AssistedSelfieLanguage
import it.albelor.base.controllers.LoaderController
import it.albelor.onboarding.R
import app.getInstance
import app.session

/**
 * Liveness step view controller
 */

internal class LivenessStepController(
    activity: BaseActivity,
    private val fragment: Fragment,
    viewModel: OnboardingViewModel,
    fragmentViewLifecycleOwner: LifecycleOwner
) : LivenessStepBase(activity, viewModel, fragmentViewLifecycleOwner), View.OnClickListener {


    /**
     * Looked up on the activity rather than a fragment view; if absent it stays null and no click
     * handler is set.
     */
    private var continueButton: Button? = null

    init {
        continueButton = activity.findViewById(R.id.continueWithLivenessButton)

        continueButton?.setOnClickListener(this)


    }


    /**
     * Consume Recognition Status
     */
    fun checkRecognitionStatus() {
        // Does nothing when the session has no remote recognition session id; the id is placed in
        // the request path.
        SessionStore.session().value.session?.remoteRecognitionSessionId?.let { sessionId ->
            RequestRunner.execute(activity, true, true, false) {
                RestClient().request(
                    TokenType.BEARER_USER_TOKEN,
                    "/vertical/acme/rrs/recognition/status/1.0.0/$sessionId/status",
                    ApiCallback(
                        RecognitionStatusResponse::class.java,
                        null,
                        { onStatusResponse(it) },
                        { onStatusFailure(it) }
                    )
                )
            }
        }
    }

    /**
     * call method: notification FEA liveness completed
     */
    fun notifyLivenessCompleted() {
        val sessionId = SessionStore.session().value.session?.sessionId
        val crmsId = SessionStore.session().value.session?.crsmId
        // Both ids must be present; if either is null no request is sent and no callback runs.
        sessionId?.let { fei ->
            crmsId?.let { crsm ->
                 val savedState = this.savedState
                 var feaConfig = FeaConfig(
                     FeaRequestType.NOTIFY_REMOTE_RECOGNITION_COMPLETED.name,
                     crsm,
                     fei
                 )
                 // The config is serialized with Gson and parsed back because initializeFea takes
                 // a JsonObject.
                 val json = Gson().toJson(feaConfig)
                 savedState.service.initializeFea(
                     JsonParser.parseString(json) as JsonObject,
                     {
                         // The loader is hidden in both callbacks before any navigation or error
                         // handling.
                         LoaderController.hideLoader()
                         // back-office failure of the remote recognition
                         val remoteRecognitionStatusTdc = SessionStore.session().value.session?.remoteRecognitionStatusTdc
                         // valueOf expects an exact RecognitionTDC constant name and throws
                         // IllegalArgumentException otherwise; only FAILED_BACKOFFICE leads to the
                         // failure screen, and every other status goes to handleSession.
                         if (remoteRecognitionStatusTdc != null &&
                             RecognitionTDC.valueOf(remoteRecognitionStatusTdc) == RecognitionTDC.FAILED_BACKOFFICE
                         ) {
                             Navigator.getInstance(activity).navigateTo(
                                 FailureScreen(activity), true

                             )
                         } else {
                             handleSession(it)
                         }
                     },
                     {
                         LoaderController.hideLoader()
                         handleError(it)
                     })



            }

        }
    }


    override fun onClick(v: View?) {
        // The result comes back to the fragment's onActivityResult with request code 777, which
        // that handler must match; the checks are passed to the SDK in list order.
        fragment.startActivityForResult(
            AssistedSelfie.initializer().setCallingActivity(activity)
                .setChecksToPerform(
                        arrayListOf(

                        AssistedSelfieCheck.TURN_LEFT_CONTROL,
                        AssistedSelfieCheck.SMILING_CONTROL,
                        AssistedSelfieCheck.CLOSE_EYES_CONTROL,
                        AssistedSelfieCheck.TURN_RIGHT_CONTROL
                        )
                )
                .setLanguage(AssistedSelfieLanguage.ITALIAN)
                .enableStartButton()
                .setTimeOutForCheckStep(30000)
                .init(), 777
        )
    }
}
