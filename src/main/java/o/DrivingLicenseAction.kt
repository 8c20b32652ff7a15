/*
 * Runs after the camera check for a driving licence: it records the step's current document type
 * as pending, then captures the licence front as an electronic driving licence.
 */
package o

import it.ixritia.doccapturesdk.models.common.DocCaptureDocType

class DrivingLicenseAction(
    private val listener: DrivingLicenseClickListener
) : Function0<Unit> {
    override fun invoke() {
        val step = listener.step
        step.savedState.documentSelection.pendingDocumentType = step.documentType
        val s2 = listener.step
        s2.documentType = DocumentType.ELECTRONIC_DRIVING_LICENSE
        s2.startCapture(listOf(DocCaptureDocType.DRIVING_LICENCE_FRONT))
    }
}
