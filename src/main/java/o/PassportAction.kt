/*
 * Records the current type as pending, then sets documentType to PASSPORT and starts the passport
 * capture.
 */
package o

import it.ixritia.doccapturesdk.models.common.DocCaptureDocType

class PassportAction(
    private val listener: PassportClickListener
) : Function0<Unit> {
    override fun invoke() {
        val step = listener.step
        step.savedState.documentSelection.pendingDocumentType = step.documentType
        val s2 = listener.step
        s2.documentType = DocumentType.PASSPORT
        s2.startCapture(listOf(DocCaptureDocType.PASSPORT))
    }
}
