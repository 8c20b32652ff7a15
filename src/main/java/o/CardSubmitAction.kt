/*
 * Runs as the step after the session task started on confirm. When sessionInfo has both crsmId and
 * sessionId, it calls createPayment with them and CardSubmitSuccess or CardSubmitLoadingCallback
 * handles the reply. Otherwise it calls nothing.
 */
package o

class CardSubmitAction(internal val myActionClass: AddCreditCardView) : () -> Unit {
    override fun invoke() {
        myActionClass.sessionInfo?.run {
            crsmId?.let { id ->
                myActionClass.sessionInfo?.run {
                    sessionId?.let {
                        AddCreditCardView.repositoryOf(myActionClass).createPayment(id, it, CardSubmitSuccess(this@CardSubmitAction), CardSubmitLoadingCallback(this@CardSubmitAction))
                    }
                }
            }
        }
    }
}
