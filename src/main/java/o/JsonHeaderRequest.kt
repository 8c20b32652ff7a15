/*
 * Volley JSON request whose headers are supplied by the given SdkRequestActivity and which sends
 * no form parameters.
 */
package o

import com.android.volley.Response
import payments.SdkRequestActivity
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

internal class JsonHeaderRequest(private val control: SdkRequestActivity, method: Int, url: String, jsonRequest: JSONObject?, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) : JsonObjectRequest(method, url, jsonRequest, listener, errorListener) {
    /**
     * Volley calls this while sending, so the headers reflect the activity's state at that moment
     * rather than at construction.
     */
    override fun getHeaders(): MutableMap<String, String> = control.buildHeaders()
    /**
     * Null leaves the JSON object as the only body content.
     */
    override fun getParams(): MutableMap<String, String>? = null
}
