/*
 * Handles the result of the assisted selfie capture for the liveness step. onViewCreated builds a
 * LivenessStepController from the host activity, the nav-graph-scoped view model and the view
 * lifecycle owner, and onActivityResult relies on it being set. On an OK status, if the camera
 * state holds a remote recognition session id, the selfie is base64-encoded into a SelfieRequest
 * JSON and uploaded after a spinner dialog; otherwise the controller simply proceeds. User back or
 * cancel results are ignored, and any other error shows a generic error dialog.
 */
package o

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieErrorCode
import it.ixritia.assistedSelfieSDK.models.output.AssistedSelfieOutputObject
import it.ixritia.assistedSelfieSDK.models.output.AssistedSelfieOutputStatus
import it.albelor.onboarding.R
import app.ErrorDialogConfig

class LivenessInstructionsFragment : Fragment(R.layout.layout_os_liveness_instructions) {

    /**
     * Shared with other destinations of onboarding_nav_graph while that graph is on the back
     * stack.
     */
    private val viewModel by navGraphViewModels<LivenessViewModel>(R.id.onboarding_nav_graph)

    /**
     * Stays null when no activity is attached during onViewCreated, in which case every capture
     * result is dropped.
     */
    private var livenessController: LivenessStepController? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { activity ->
            livenessController =
                LivenessStepController(
                    activity = activity,
                    fragment = this,
                    viewModel = viewModel,
                    fragmentViewLifecycleOwner = viewLifecycleOwner
                )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val livenessController = this.livenessController ?: return

        // 777 is the request code of the assisted selfie capture
        if (requestCode != 777) return
        // A null intent or one without the output extra ends handling silently, with neither a
        // dialog nor a step change.
        if (!(data?.hasExtra("assistedSelfieOutputObject") ?: return)) return

        val outputObject =
            data.getSerializableExtra("assistedSelfieOutputObject") as AssistedSelfieOutputObject

        if (outputObject.outputStatus == AssistedSelfieOutputStatus.OK) {
            val selfieRequest = SelfieRequest()
            // May be null; then no upload JSON is built and the step proceeds directly.
            val stillCaptureControlHolder = ZoomControlHolder
                .lazyCameraState()
                .value
                .cameraImpl

            // The remote session id becomes the request's externalId and decides whether an upload
            // happens at all.
            val jsonObject = if (stillCaptureControlHolder?.remoteRecognitionSessionId != null) {
                val selfie = outputObject.getSelfie(livenessController.activity)
                val selfieB64 = Base64Encoder.instance.base64Encode(selfie)

                // Serializing with Gson and reparsing yields a JsonObject, the form that both
                // sendLog and SelfieUploadAction take.
                JsonParser.parseString(Gson().toJson(selfieRequest.apply {
                    externalId = stillCaptureControlHolder.remoteRecognitionSessionId
                    // If encoding returns null, the request is still sent, carrying only
                    // externalId and no file.
                    if (selfieB64 != null) {
                        file = SelfieFile(data = selfieB64)
                    }
                })) as JsonObject
            } else {
                null
            }


            if (jsonObject != null) {
                // The upload waits for the spinner result; a cancelled spinner logs the request as
                // an unreadable response and shows an error instead of advancing.
                livenessController.activity.showSpinnerDialog { isCancelled ->
                    if (isCancelled) {
                        jsonObject.sendLog(
                            gsonFromJson = FrictionLogger.instance.gson,
                            errorHeader = FrictionLogger.FrictionType.UNABLE_TO_READ_RESPONSE.theErrorHeader()
                        )
                        livenessController.activity.showError(
                            it.ixritia.onboardinglibrary.R.string.read_cancelled
                        )
                    } else {
                        // Runs the upload through the action's invoke operator.
                        SelfieUploadAction(jsonObject, livenessController)()
                    }
                }
            } else {
                // Without a session id, the selfie is not sent anywhere.
                livenessController.proceed()
            }

        } else {
            // Error codes are compared by enum name rather than by identity.
            when (outputObject.errorCode.name) {
                // User back or cancel leaves the screen as it is, so the capture can be started
                // again.
                AssistedSelfieErrorCode.ERROR_OPERATION_GOT_BACK_BY_THE_USER.name,
                AssistedSelfieErrorCode.ERROR_OPERATION_CANCELED_BY_THE_USER.name -> Unit

                else -> livenessController.activity.showDialog(
                    dialogConfig =
                    ErrorDialogConfig(
                        title = livenessController.activity.getString(
                            R.string.generic_error_title
                        ),
                        message = livenessController.activity.getString(
                            R.string.change_phone_number_error
                        ),
                        icon = Icons.NONE
                    )
                )
            }
        }
    }
}
