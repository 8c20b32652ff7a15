/*
 * Lets the user pick an identity document, launches the capture library for it and uploads what
 * was captured. Each document button goes through checkCameraAndDelete, which checks the camera
 * permission and deletes any remote recognition session before an action sets documentType and
 * calls startCapture. The capture screen reports back to the fragment under request code 777, and
 * that result is handled by handleCaptureResult, which builds a payload and runs
 * UploadDocumentsAction behind a progress dialog. Upload failures come back through onError, which
 * maps document-specific codes to dialogs showing the captured image.
 */
package o

import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import app.AnalyticsEvent
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import it.ixritia.doccapturesdk.exception.DocCaptureErrorCode
import it.ixritia.doccapturesdk.init.DocCapture
import it.ixritia.doccapturesdk.models.common.DocCaptureDocType
import it.ixritia.doccapturesdk.models.input.DocCaptureCameraViewOrientation
import it.ixritia.doccapturesdk.models.input.DocCaptureLanguage
import it.ixritia.doccapturesdk.models.output.DocCaptureOutputObject
import it.ixritia.doccapturesdk.models.output.DocCaptureOutputStatus
import it.albelor.onboarding.R

class DocumentSelectionStep(
    activity: FragmentActivity,
    private val fragment: Fragment,
    view: View,
    osVM: DocumentViewModel,
    lifecycleViewOwner: LifecycleOwner
) : BaseStep(activity, osVM, lifecycleViewOwner), View.OnClickListener {

    private val electronicIdRadio: RadioButton =
        view.findViewById(R.id.os_scelta_documento_ci_elettronica)
    private val paperIdRadio: RadioButton =
        view.findViewById(R.id.os_scelta_documento_ci_cartacea)
    private val drivingLicenseRadio: RadioButton =
        view.findViewById(R.id.os_scelta_documento_patente)
    private val passportRadio: RadioButton =
        view.findViewById(R.id.os_scelta_documento_passaporto)
    private val termsText: TextView =
        view.findViewById(R.id.os_scelta_documento_termini_e_condizioni)

    /**
     * Type of the capture in progress; handleCaptureResult drops the result while it is null, and
     * it is passed to buildPayload.
     */
    var documentType: DocumentType? = null
    /**
     * Front image path of the first captured document, set in handleCaptureResult and attached to
     * the error dialogs in onError.
     */
    private var docObjectPath: String? = null

    init {
        // The electronic card button uses this step's own onClick, while the other three buttons
        // use separate listener classes.
        electronicIdRadio.setOnClickListener(this)
        paperIdRadio.setOnClickListener(IdentityCardClickListener(this))
        drivingLicenseRadio.setOnClickListener(DrivingLicenseClickListener(this))
        passportRadio.setOnClickListener(PassportClickListener(this))

        // Opens the terms text in a dialog, keyed by the terms identifier.
        termsText.setOnClickListener {
            DialogManager.getInstance(hostActivity).showText(
                TermsKey.TERMS_AND_CONDITIONS_OBD.toString(),
                hostActivity.getString(R.string.registration_termini_e_condizioni)
            )
        }

        // Resume the capture for a document type chosen before the step was recreated
        when (savedState.documentSelection.pendingDocumentType) {
            DocumentType.ELECTRONIC_IDENTITY_CARD -> startElectronicIdCard()
            DocumentType.IDENTITY_CARD -> startPaperIdCard()
            // Either driving licence type resumes as ELECTRONIC_DRIVING_LICENSE, capturing only
            // the licence front.
            DocumentType.DRIVING_LICENSE, DocumentType.ELECTRONIC_DRIVING_LICENSE -> {
                documentType = DocumentType.ELECTRONIC_DRIVING_LICENSE
                startCapture(listOf(DocCaptureDocType.DRIVING_LICENCE_FRONT))
            }
            DocumentType.PASSPORT -> {
                documentType = DocumentType.PASSPORT
                startCapture(listOf(DocCaptureDocType.PASSPORT))
            }
            else -> {}
        }
    }

    /**
     * Captures both front and back of the electronic card, in that order.
     */
    fun startElectronicIdCard() {
        documentType = DocumentType.ELECTRONIC_IDENTITY_CARD
        startCapture(listOf(DocCaptureDocType.ELECTRONIC_ID_CARD_FRONT, DocCaptureDocType.ELECTRONIC_ID_CARD_BACK))
    }

    /**
     * Captures both front and back of the paper card.
     */
    fun startPaperIdCard() {
        documentType = DocumentType.IDENTITY_CARD
        startCapture(listOf(DocCaptureDocType.PAPER_ID_CARD_FRONT, DocCaptureDocType.PAPER_ID_CARD_BACK))
    }

    /**
     * Logs an analytics start event, then builds the capture intent for the given document sides
     * in Italian and portrait; documentType must already be set, since the result handler needs
     * it.
     */
    fun startCapture(types: List<DocCaptureDocType>) {
        val props = hashMapOf(
            AnalyticsKey.CONTENT_TYPE.toString() to "carta_nova"
        )
        AnalyticsManager.instance.tracker.trackEvent(AnalyticsEvent.CARD_IDENTIFICATION_START, props)
        val intent: Intent = DocCapture.initializer()
            .setCallingActivity(hostActivity as Activity)
            .setLanguage(DocCaptureLanguage.ITALIAN)
            .setBackgroundTransparency(125)
            .setCameraOrientation(DocCaptureCameraViewOrientation.PORTRAIT)
            .setListOfDocument(types)
            .setDocumentImageOverlayAlpha(125)
            .enableShootButtonOnNoDetection()
            .showRectangleBorder()
            .setImageCompressionLevel(30)
            .init()
        // The result goes to the fragment, not the activity, and 777 is the code
        // handleCaptureResult checks, so both must change together.
        fragment.startActivityForResult(intent, 777)
    }

    override fun onError(error: ServiceResponse?) {
        val code = error?.code
        // The low overall score, low single field score, unreadable expiry and upload failed codes
        // share one readability dialog; expired and underage codes get their own dialogs, and any
        // other code, or a null error, goes to the base handling.
        if (code == ErrorCode.DOC_UPLOAD_LOW_OVERALL_SCORE_000_601.value ||
            code == ErrorCode.DOC_ANY_SINGLE_FIELD_LOW_SCORE_000_602.value ||
            code == ErrorCode.DOC_EXPIRED_DATE_NOT_READABLE_000_604.value ||
            code == ErrorCode.DOC_UPLOAD_FAILED_000_605.value) {
            // When no image path was recorded, no dialog is shown and super.onError is not called.
            docObjectPath?.let {
                DialogManager.getInstance(hostActivity).showError(
                    DialogMessage.ONBOARDING_OCR_READABILITY_ERROR,
                    DialogListener(hostActivity as Activity),
                    it
                )
            }
        } else if (code == ErrorCode.DOC_EXPIRED_OR_EXPIRING_000_603.value) {
            docObjectPath?.let {
                DialogManager.getInstance(hostActivity).showError(
                    DialogMessage.ONBOARDING_OCR_EXPIRED_ERROR,
                    DialogListener(hostActivity as Activity),
                    it
                )
            }
        } else if (code == ErrorCode.DOC_UPLOAD_USER_UNDERAGE_000_615.value) {
            docObjectPath?.let {
                DialogManager.getInstance(hostActivity).showError(
                    DialogMessage.ONBOARDING_OCR_USER_UNDERAGE_ERROR,
                    DialogListener(hostActivity as Activity),
                    it
                )
            }
        } else {
            super.onError(error)
        }
    }

    fun handleCaptureResult(requestCode: Int, data: Intent?) {
        // Ignores results with another request code, a null intent, or no output extra.
        if (requestCode != 777 || data == null || !data.hasExtra("docCaptureOutputObject")) return
        val result = data.getSerializableExtra("docCaptureOutputObject") as DocCaptureOutputObject
        if (result.getOutputStatus() != DocCaptureOutputStatus.OK) {
            val error = result.getErrorCode()
            // A user cancellation returns silently; any other failure shows the generic error.
            if (error != DocCaptureErrorCode.ERROR_OPERATION_CANCELED_BY_THE_USER) {
                showGenericError()
            }
            return
        }

        // Only the first document's front image is kept, even when several sides were captured.
        result.getDocCaptureDocumentList()?.let { docs ->
            if (docs.isNotEmpty()) {
                docObjectPath = docs[0].getDocumentFileFront(hostActivity).toString()
            }
        }

        // Without a selected type the result is dropped without any message.
        val type = documentType ?: return
        val request = buildPayload(result, type)
        // A null payload shows the generic error instead of uploading.
        if (request != null) {
            // The upload runs as the progress dialog's action; its response and error handlers
            // hide the loader and report back to this step.
            ProgressDialogs.show(
                ProgressDialogs.DOCUMENT_UPLOAD,
                hostActivity as Activity,
                true,
                true,
                false,
                UploadDocumentsAction(request, this),
                18
            )
        } else {
            showGenericError()
        }
    }

    override fun onClick(view: View) {
        // The electronic card click goes through the same permission and session check as the
        // other buttons.
        checkCameraAndDelete(this, ElectronicIdCardAction(this))
    }

    companion object {

        // Asks for the camera permission when missing; otherwise drops the pending
        // remote recognition session before running the given action.
        @JvmStatic
        fun checkCameraAndDelete(step: DocumentSelectionStep, retryBlock: () -> Unit) {
            // A denied camera permission shows a dialog whose button opens the app's system
            // settings, and the action does not run.
            if (ContextCompat.checkSelfPermission(step.hostActivity as Context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                PermissionDialogHelper.showPermissionDialog(
                    step.hostActivity as Activity,
                    step.hostActivity.getString(R.string.os_data_checck_popup_camera_permission_title),
                    step.hostActivity.getString(R.string.os_data_checck_popup_camera_permission_description),
                    step.hostActivity.getString(R.string.os_data_checck_popup_camera_permission_button),
                    true,
                    true,
                    OpenSettingsClickListener(step)
                )
            } else {
                // An existing session is deleted first; the action runs on success, and also when
                // the server reports the session as not found.
                val sessionId = RecognitionSession.instance.state?.remoteRecognitionSessionId
                if (sessionId != null) {
                    RecognitionApi().deleteRecognition(
                        sessionId,
                        DeleteResponseListener(retryBlock),
                        NotFoundErrorHandler(step, retryBlock)
                    )
                } else {
                    // With permission granted but no session to delete, the action runs directly.
                    retryBlock()
                }
            }
        }
    }
}
