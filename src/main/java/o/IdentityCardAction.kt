/*
 * Records the current type as pending, then starts the paper identity card capture.
 */
package o

class IdentityCardAction(
    private val click: IdentityCardClickListener
) : Function0<Unit> {
    override fun invoke() {
        val step = click.step
        step.savedState.documentSelection.pendingDocumentType = step.documentType
        click.step.startPaperIdCard()
    }
}
