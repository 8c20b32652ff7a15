package o

import com.android.volley.Response
import com.android.volley.VolleyError

/** A failed start-up or shops request of the bill SDK. */
internal class JsonRequestErrorListener(private val handler: MeteringRequestHandler, private val type: ConsumerRequest.Type) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) = MeteringRequestHandler.reportStatus(handler, type)
}
