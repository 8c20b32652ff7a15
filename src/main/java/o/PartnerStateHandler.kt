package o

import org.json.JSONObject
import payments.BearerTokenHolder

/** Reads the bill SDK's token answer (APPLICATION_TOKEN) or the partner's state, and tells the host. */
internal class PartnerStateHandler(callback: FocusMeteringCallback?, json: JSONObject, type: ConsumerRequest.Type? = null) {
    init {
        if (type == ConsumerRequest.Type.APPLICATION_TOKEN) callback?.onLoad(BearerTokenHolder(json.getString("access_token")))
        else callback?.onUpdate(json.optString("partnerStatus"))
    }
}
