/*
 * Ignores its argument, hides the loader and shows the QR code error section for the capture's
 * owner.
 */
package o

import it.albelor.base.controllers.LoaderController

internal class QrCodeErrorAction(private val captureRead: CaptureRead) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        LoaderController.hideLoader()
        val cameraQuirks = SectionNavigator.quirkFactory.create(captureRead.capture.captureOwner)
        val navController = cameraQuirks.navController
        // Leave the current destination before showing the error section
        if (navController.offer(cameraQuirks.navController.currentDestination!!.itemReceiver, true)) {
            navController.navigateUp()
        }
        cameraQuirks.report(NavigationSection.PAYMENT_SECTION_T_RICARICA_QR_CODE_ERROR, null, captureRead.capture.metadata.value)
    }
}
