package o

import org.json.JSONObject

/** The bill SDK's transaction status answer (PartnerTokenResponse), under the name that MeteringRequestHandler builds it by. */
internal fun TransactionStatusHandler(callback: FocusMeteringCallback?, response: JSONObject?) = PartnerTokenResponse(callback, response)
