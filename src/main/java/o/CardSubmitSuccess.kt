/*
 * Success path of createPayment. It copies the returned npsPaymentId into the view's sessionInfo,
 * where the !! throws if sessionInfo is null. It then runs the session task again with
 * PaymentSubmitAction, which reads that id.
 */
package o

import app.OnboardingSession as SessionInfo

class CardSubmitSuccess(private val myActionClass: CardSubmitAction) : (SessionInfo) -> Unit {
    override fun invoke(session: SessionInfo) {
        myActionClass.myActionClass.sessionInfo!!.npsPaymentId = session.npsPaymentId
        ClearUserSessionTask.execute(
            myActionClass.myActionClass.activity,
            true,
            true,
            false,
            PaymentSubmitAction(myActionClass.myActionClass),
            18
        )
    }

}
