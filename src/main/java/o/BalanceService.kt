package o

/** The prepaid card's balance (`/wrapper/ncp/balance`): the answer, or null with the error. */
class BalanceService : RequestSender() {
    fun getBalance(cardId: String, callback: (BalanceResponse?, Any?) -> Unit) =
        read(ApiConstants.BEARER_USER_TOKEN, "/vertical/example/wrapper/ncp/balance/1.0.0/$cardId",
            ResponseParser(BalanceResponse::class.java, { callback(it, null) }, { callback(null, it) }))

    fun readUserBalance(cardId: String, callback: (BalanceResponse?, Any?) -> Unit) = getBalance(cardId, callback)
}
