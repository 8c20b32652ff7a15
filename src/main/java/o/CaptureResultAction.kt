/*
 * Hides the loader and branches on a Boolean result: true clears the wrapper's search result and
 * reports the receipt tab section, false restarts the capture.
 */
package o

import it.albelor.base.controllers.LoaderController

internal class CaptureResultAction(private val captureRead: CaptureRead) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // The argument is cast to Boolean, so null or any other type throws.
        if (p1 as Boolean) {
            LoaderController.hideLoader()
            captureRead.capture.resultWrapper.searchResult = false
            SectionNavigator.quirkFactory.create(captureRead.capture.captureOwner).report(
                NavigationSection.PAYMENT_SECTION_T_RICARICA_RECEIPT_TAB,
                null,
                captureRead.capture.metadata.value
            )
        } else {
            LoaderController.hideLoader()
            PreTakePictureHandler.restartCapture(captureRead.capture)
        }
    }
}
