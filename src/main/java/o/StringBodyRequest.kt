/*
 * Volley string request whose headers and body both come from the given SdkRequestActivity, with
 * the body sent as UTF-8 bytes.
 */
package o

import com.android.volley.Response
import payments.SdkRequestActivity
import com.android.volley.VolleyLog
import com.android.volley.toolbox.StringRequest
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

internal class StringBodyRequest(private val control: SdkRequestActivity, method: Int, url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener) {
    override fun getHeaders(): MutableMap<String, String> = control.buildHeaders()
    /**
     * Null params leave the body entirely to getBody below.
     */
    override fun getParams(): MutableMap<String, String>? = null

    override fun getBody(): ByteArray? {
        try {
            // A null form body yields a null body, so Volley sends no body.
            return control.buildFormBody()?.toByteArray(Charset.forName("utf-8"))
        } catch (e: UnsupportedEncodingException) {
            // Builds the form body a second time just to put it in the log message.
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", control.buildFormBody(), "utf-8")
            return null
        }

    }
}
