package o

import com.android.volley.Response
import com.android.volley.VolleyError

/** A failed token, partner-state or status request of the bill SDK. */
internal class StringRequestErrorListener(private val handler: MeteringRequestHandler, private val type: ConsumerRequest.Type) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) = MeteringRequestHandler.reportError(handler, type)
}
