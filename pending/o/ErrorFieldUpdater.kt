/*
 * Shows the controller's error view with the result's name, only when the error code is null or
 * empty.
 */
package o

class ErrorFieldUpdater(private val controller: PaymentController) : (NameResult) -> Unit {
       override fun invoke(p1: NameResult) {
            if (p1.errorCode == null || p1.errorCode.isEmpty()) {
                controller.errorView.setVisible(true)
                controller.errorView.setText(p1.name)
            }
        }
}
