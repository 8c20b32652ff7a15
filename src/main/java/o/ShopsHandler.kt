package o

import org.json.JSONArray
import org.json.JSONObject

/** Hands the shops found near the user to the host. */
internal class ShopsHandler(callback: FocusMeteringCallback?, json: JSONObject) {
    init {
        callback?.onPayment(json.optJSONArray("shops") ?: JSONArray())
    }
}
