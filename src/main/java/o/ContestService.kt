package o

import com.google.gson.JsonObject

/** The contest backend: whether the payment of a transaction id takes part in the contest. */
class ContestService : RequestSender() {

    /**
     * A GET of [path], as the receipt's contest check sends it; its errors go to [handler] only
     * (this sender shows none, so [showErrors] false is what it does anyway).
     */
    fun <T> getRequest(scheme: ApiConstants, path: String, handler: ResponseParser<T>, showErrors: Boolean = true) =
        request(scheme, path, handler)

    companion object {
        /** The first participation of the contest screen: the same check; the result screen's retries count afresh. */
        @JvmStatic
        fun submitParticipation(transactionId: String, attemptCount: Int, callback: (ContestResult) -> Unit) {
            ContestViewModel.instance.attemptCount = 0
            requestCaptureRetry(transactionId, attemptCount, callback)
        }

        @JvmStatic
        fun requestCaptureRetry(transactionId: String, attemptCount: Int, callback: (ContestResult) -> Unit) {
            ContestService().getRequest(
                ApiConstants.BEARER_USER_TOKEN,
                "/vertical/acme/wrapper/contest/1.0.0/checkTID?ixmetorTid=$transactionId",
                ResponseParser(JsonObject::class.java, {
                    callback(if (it.get("participating")?.asBoolean == true) ContestResult.OK else ContestResult.KO)
                }, { callback(ContestResult.ERROR) })
            )
        }
    }
}
