/*
 * Retrofit callback for login calls: a status of 200 to 299 goes to LoginApi.handleResponse, any
 * other status goes to LoginApi.parseError, and a transport failure is converted by
 * PaymentItem.fromThrowable and reported with no extra object. The call and RequestOptions are
 * handed to the base class.
 */
package o

import com.google.gson.JsonElement
import java.io.IOException
import o.LoginListener as ResultListener
import o.ResponseCallbackBase as ResponseCallback
import retrofit2.Call
import retrofit2.Response

class LoginCallback(
    private val kind: TokenKind,
    private val listener: ResultListener,
    call: Call<JsonElement>,
    options: RequestOptions
) : ResponseCallback<JsonElement>(call, options) {
    
    @Throws(IOException::class)
    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        val code = response.code()
        // A 2xx reply with an empty body still takes this path, where handleResponse ignores the
        // null body.
        if (code in 200..299) {
            LoginApi.handleResponse(response, kind, call, listener)
        } else {
            LoginApi.parseError(response, listener)
        }
    }
    
    override fun onFailure(call: Call<JsonElement>, t: Throwable) {
        call.request()
        // the message is read but not used
        t.message
        listener.onError(PaymentItem.fromThrowable(t), null)
    }
}
