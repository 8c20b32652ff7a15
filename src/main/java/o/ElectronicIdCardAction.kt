package o

/** The electronic identity card's button, once the camera may be used: its front and back are captured. */
class ElectronicIdCardAction(private val step: DocumentSelectionStep) : Function0<Unit> {
    override fun invoke() {
        step.savedState.documentSelection.pendingDocumentType = step.documentType
        step.startElectronicIdCard()
    }
}
