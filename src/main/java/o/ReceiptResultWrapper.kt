/*
 * Acts as a callback on a List<Any?>. It builds a receipt query path from the stored payment
 * fields and sends a TransactionDetails request, whose response is decoded through a
 * MappingDeserializer built from that list. The request work runs in the first lambda passed to
 * AsyncLoader.load. That lambda's error path and the request's error callback both forward to
 * onError.
 */
package o

internal class ReceiptResultWrapper(
    private val request: NetworkRequest,
    private val userId: String?,
    private val path: String?,
    private val amount: String?,
    private val transDate: String?,
    private val onSuccess: (TransactionDetails) -> Unit,
    private val onError: (ImageProxy) -> Unit
) : (List<Any?>) -> Unit {
    override fun invoke(result: List<Any?>) {
        val pathQuery = AsyncLoader()
        pathQuery.load(
            {
                // A null userId yields an empty string, which also selects the application token
                // below. An empty but non-null userId still adds the parameter and selects the
                // user token.
                val checkUserID = userId?.let {
                    StringBuilder().apply {
                        append("&checkuserid=")
                        append(userId)
                    }.toString()
                } ?: run {
                    ""
                }

                // Example: path "p", amount "10", userId "u7" and transDate "d" give
                // "p?amount=10&checkuserid=u7&transdate=d".
                val unencodedPath = StringBuilder().apply {
                    append(path)
                    append("?")
                    append("amount=$amount")
                    append(checkUserID)
                    append("&transdate=$transDate")
                }.toString()

                val _path = StringBuilder().apply {
                    append("/vertical/acme/wrapper/payments/office-receipt/1.0.0/")
                    append(unencodedPath)
                }.toString()

                // without a user id the application token is used
                val bearer = if (checkUserID.isEmpty()) ApiConstants.BEARER_APPLICATION_TOKEN
                else ApiConstants.BEARER_USER_TOKEN

                RequestSender.send(
                    request,
                    bearer,
                    _path,
                    ApiRequest(
                        TransactionDetails::class.java,
                        MappingDeserializer(result),
                        { response -> onSuccess(response) },
                        { error -> onError(error) }
                    )
                )

            },
            { onError(it) }
        )


    }
}
