/*
 * Sends login requests and turns their replies into stored tokens or listener errors. login builds
 * a Retrofit call, picks the token kind from the mode and passes both to enqueue, which wraps them
 * in a LoginCallback. That callback sends 2xx replies to handleResponse, which stores the body in
 * TokenStore and reports the stored token, and other codes to parseError, which maps the error
 * body to listener.onError. The service is created once, when the object is first used, after
 * ApiClient.initialize has run.
 */
package o

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import java.io.IOException
import o.LoginListener
import o.LoginListener as ResultListener
import retrofit2.Call
import retrofit2.Response

object LoginApi : BaseApi() {
    
    @JvmStatic
    var service: LoginService
        private set
    
    init {
        ApiClient.initialize()
        service = ApiClient.createService()
    }
    
    fun login(
        username: String,
        password: String,
        loginType: ResponseMode,
        listener: LoginListener
    ) {
        val tokenType = TokenType.BASIC_USER_TOKEN
        var call: Call<JsonElement>? = null
        
        // Example: with no stored token and mode NORMAL, postNormal is sent with basic
        // credentials; a stored token, or any other mode even without a token, sends post with a
        // built header and payload.
        if (getStoredToken() == null && loginType == ResponseMode.NORMAL) {
            val api = service
            call = api.postNormal(
                AuthRequest.url(),
                AuthRequest.Body().create(tokenType),
                TokenStore.basicCredentials(TokenStore, username, password)
            )
        } else {
            val authHeader = buildAuthHeader(AuthHeaderParams(true, username, null, null))
            val api = service
            call = api.post(
                AuthRequest.url(),
                AuthRequest.Body().create(tokenType),
                authHeader,
                TokenStore.buildPayload(username, password, loginType)
            )
        }
        
        val tokenKind = if (loginType == ResponseMode.NORMAL) {
            TokenKind.LOGIN_USER_TOKEN
        } else {
            TokenKind.PSD2_LOGIN_USER_TOKEN
        }
        
        // login passes a retry count of 0, while the three-argument enqueue passes 3.
        call?.let { enqueue(tokenKind, it, listener, 0) }
    }
    
    fun handleFailure() {
        super.onFailure()
    }
    
    @JvmStatic
    fun enqueue(kind: TokenKind, call: Call<JsonElement>, listener: ResultListener) {
        enqueue(kind, call, listener, 3)
    }
    
    @JvmStatic
    fun enqueue(kind: TokenKind, call: Call<JsonElement>, listener: ResultListener, i: Int) {
        // Any exception from call.request() is swallowed, so the call is still enqueued.
        try {
            call.request()
        } catch (e: Exception) {
            // ignore
        }
        call.enqueue(LoginCallback(kind, listener, call, RequestOptions(retryCount = i)))
    }
    
    private fun handleErrorResponse(json: JsonObject) {
        // Only an errorCode equal to ERR11 triggers the base onFailure; other codes or a missing
        // key change nothing.
        if (json.has("errorCode")) {
            val element = json.get("errorCode")
            if (element.asString == "ERR11") {
                super.onFailure()
            }
        }
    }
    
    @JvmStatic
    fun handleResponse(response: Response<JsonElement>, kind: TokenKind, call: Call<JsonElement>, listener: ResultListener) {
        // A null body does nothing, so the listener gets neither success nor error.
        response.body()?.let { element ->
            call.request()
            
            if (element.isJsonObject) {
                val asJsonObject = element.asJsonObject
                // When a "result" wrapper exists, its content is stored instead of the outer
                // object. Error codes are only checked when "result" is an object.
                if (asJsonObject.has("result")) {
                    TokenStore.store(kind, asJsonObject.get("result"))
                    val result = asJsonObject.get("result")
                    if (result != null && result.isJsonObject) {
                        LoginApi.handleErrorResponse(result.asJsonObject)
                    }
                } else {
                    TokenStore.store(kind, asJsonObject)
                    LoginApi.handleErrorResponse(asJsonObject)
                }
            } else {
                TokenStore.store(kind, element)
            }
            
            // The listener receives what TokenStore holds for this kind after storing, not the raw
            // body.
            listener.onSuccess(TokenStore.tokenFor(kind))
        }
    }
    
    @JvmStatic
    @Throws(IOException::class)
    fun parseError(response: Response<JsonElement>, listener: ResultListener) {
        // bytes() reads the whole error body; an IOException from it reaches the caller, as
        // declared.
        response.errorBody()?.apply {
            bytes()?.let { bytes ->
                try {
                    val element = JsonParser.parseString(String(bytes))
                    // Example: {"result":{...}} reports the HTTP code and message along with that
                    // result object; other valid JSON whose result is absent or JSON null goes to
                    // PaymentItem.fromJson. Text that is not valid JSON is reported as 503. A top
                    // level or result that is present but not an object makes asJsonObject throw
                    // IllegalStateException, which is reported as 500.
                    val asJsonObject = element.asJsonObject.get("result")?.asJsonObject
                    
                    if (asJsonObject != null) {
                        listener.onError(
                            ApiErrorInfo(
                                response.code().toString(),
                                null,
                                response.message()
                            ),
                            asJsonObject
                        )
                    } else {
                        val parse = JsonParser.parseString(String(bytes))
                        if (parse != null) {
                            listener.onError(PaymentItem.fromJson(parse), null)
                        } else {
                            listener.onError(
                                ApiErrorInfo(
                                    response.code().toString(),
                                    null,
                                    response.message()
                                ),
                                null
                            )
                        }
                    }
                } catch (e: JsonSyntaxException) {
                    listener.onError(ApiErrorInfo("503", "", response.message()), null)
                } catch (e: IllegalStateException) {
                    listener.onError(ApiErrorInfo("500", "", response.message()), null)
                }
            }
        }
    }
}
