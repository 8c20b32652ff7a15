/*
 * Handles a completed document upload: it hides the loader, and for an accepted recognition turns
 * the recognized fields into card details stored on the shared recognition session, then opens the
 * document review dialog. Any other status shows the step's generic error.
 */
package o

import android.app.Activity
import it.albelor.base.controllers.LoaderController

class DocumentResponseHandler(
    private val uploader: UploadDocumentsAction
) : Function1<RecognitionResponse, Unit> {

    override fun invoke(response: RecognitionResponse) {
        val s = uploader.step
        // The upload action showed the loader before calling, so it is hidden here before either
        // branch.
        LoaderController.hideLoader()
        when (response.recognition.status) {
            // A result marked for human check is treated like a valid one, so the user still
            // reviews the data.
            RecognitionStatus.DOCUMENTS_OK, RecognitionStatus.HUMAN_CHECK -> {
                val cardInfo = CardInfo(
                    cardSize = when (response.recognition.documentType) {
                        // Paper and electronic variants share one size, e.g. IDENTITY_CARD and
                        // ELECTRONIC_IDENTITY_CARD both give CI.
                        DocumentType.PASSPORT -> CardSize.PT
                        DocumentType.IDENTITY_CARD -> CardSize.CI
                        DocumentType.ELECTRONIC_IDENTITY_CARD -> CardSize.CI
                        DocumentType.DRIVING_LICENSE -> CardSize.PA
                        DocumentType.ELECTRONIC_DRIVING_LICENSE -> CardSize.PA
                    },
                    cardNumber = response.recognition.documentNumber,
                    cardFormat = when (response.recognition.documentType) {
                        // A passport has no card format, so it yields null.
                        DocumentType.PASSPORT -> null
                        DocumentType.IDENTITY_CARD -> CardFormat.CIC
                        DocumentType.ELECTRONIC_IDENTITY_CARD -> CardFormat.CIE
                        DocumentType.DRIVING_LICENSE -> CardFormat.PAC
                        DocumentType.ELECTRONIC_DRIVING_LICENSE -> CardFormat.PAE
                    },
                    expiryDate = response.recognition.documentExpireDate,
                    issueDate = response.recognition.documentIssueDate,
                    null
                )
                // With no session state the card info is not stored, but the review dialog still
                // opens.
                RecognitionSession.instance.state?.documentDataObject = cardInfo
                DialogManager.getInstance(s.hostActivity).showDialog(
                    DialogMessage.ONBOARDING_DOCUMENT_REVIEW,
                    DialogListener(s.hostActivity as Activity)
                )
            }

            else -> s.showGenericError()
        }
    }
}
