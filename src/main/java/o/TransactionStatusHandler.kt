package o

import org.json.JSONObject

/** Reads the status of the shop's transaction and tells the host. */
internal class TransactionStatusHandler(callback: FocusMeteringCallback?, json: JSONObject) {
    init {
        callback?.onTransaction(json.getString("status"))
    }
}
