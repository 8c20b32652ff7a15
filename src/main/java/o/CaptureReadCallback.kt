/*
 * Handles a store response by clearing the result wrapper's awaiting flag and saving the
 * response's QR code generation id. It then either starts a receipt task or, without a qualifying
 * user, hides the loader and reports the receipt tab section directly.
 */
package o

import it.albelor.base.controllers.LoaderController

internal class CaptureReadCallback(val captureRead: CaptureRead):
     Function1<SafeStoreResponse, Unit> {
     override fun invoke(safeStoreResponse: SafeStoreResponse) {
          // Cleared before branching, so both paths leave the wrapper no longer marked as waiting.
          captureRead.capture.resultWrapper.awaitingResponse = false
          captureRead.capture.resultWrapper.qrCodeId = safeStoreResponse.qrcodeGenerationId
          val user = ZoomHolder.instance.user
          // The receipt is requested only for a logged-in user
          if (user != null && user.id != 0L && user.isLogged) {
               // Passes the user id as text, the saved generation id and the wrapper's receipt
               // token; the lambda receives a Boolean result.
               ReceiptCaptureTask().execute(
                    ZoomHolder.instance.user?.id.toString(),
                    safeStoreResponse.qrcodeGenerationId,
                    captureRead.capture.resultWrapper.receiptToken,
                    {
                         LoaderController.hideLoader()
                         // True opens the receipt tab; false sends the capture back to be taken
                         // again.
                         if (it) {
                              SectionNavigator.quirkFactory.create(captureRead.capture.captureOwner).report(
                                   NavigationSection.PAYMENT_SECTION_T_RICARICA_RECEIPT_TAB, null,captureRead.capture.metadata.value
                              )
                         }
                         else{
                              PreTakePictureHandler.restartCapture(captureRead.capture)
                         }
                    },
                    CaptureCompleteAction(this)
               )

          } else{
          // No receipt is fetched here, yet the flow still reaches the receipt tab.
          LoaderController.hideLoader()
          SectionNavigator.quirkFactory.create(captureRead.capture.captureOwner).report(
               NavigationSection.PAYMENT_SECTION_T_RICARICA_RECEIPT_TAB, null, captureRead.capture.metadata.value
          )}
     }

}
