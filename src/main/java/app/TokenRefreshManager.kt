/*
 * Recovers from a refused bearer token. startRefresh checks that kind's flag and posts a
 * refresh_token grant from a coroutine that starts on the main thread, then hands the call to one
 * of five refresh functions. Each refresh function runs the blocking token call on the IO
 * dispatcher, stores a good body in TokenStore and sets its flag, then refreshToken resends the
 * first request with the same method, URL and payload. A failed answer goes to
 * handleRefreshResult, which sends the error to an observed LiveData or else to the caller's
 * callback. The five flags are the only shared state.
 */
package app

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import o.ApiClient
import o.AuthRequest
import o.ApiConstants
import o.ErrorDetails
import o.ErrorResponse
import o.RequestSender
import o.TokenKind
import o.TokenStore
import o.GenericPostParameters as ResponseHolder
import retrofit2.Call
import retrofit2.Response

object TokenRefreshManager {
    /**
     * One flag per bearer token kind. A refresh function sets it true after a successful refresh,
     * and resetToken or startRefresh clears it. Example: a user token refresh succeeds, so
     * userTokenValid becomes true and the call is resent. If that resend gets a 401 too,
     * startRefresh finds true, clears it and returns false. The next 401 for that kind can then
     * start a new refresh.
     */
    private var appTokenValid = false
    private var userTokenValid = false
    private var pciTokenValid = false
    private var psd2AppTokenValid = false
    private var psd2UserTokenValid = false

    /**
     * Starts the refresh of the token of [bearerTokenType] after a call with it was refused (HTTP
     * 401): its refresh token is traded for a new token, then the call is sent again. A call refused
     * again before any call went through since the refresh starts none (no endless refresh): false.
     */
    fun startRefresh(
        bearerTokenType: ApiConstants,
        call: Call<JsonElement>,
        callback: Callback<JsonElement>,
        payload: JsonObject,
        responseHolder: ResponseHolder,
    ): Boolean {
        // Because this when is an expression with no else, it must cover every ApiConstants entry,
        // so each kind maps to exactly one flag.
        val refreshed = when (bearerTokenType) {
            ApiConstants.BEARER_APPLICATION_TOKEN -> appTokenValid
            ApiConstants.BEARER_USER_TOKEN -> userTokenValid
            ApiConstants.BEARER_PCI_TOKEN -> pciTokenValid
            ApiConstants.BEARER_PSD2_APPLICATION_TOKEN -> psd2AppTokenValid
            ApiConstants.BEARER_PSD2_USER_TOKEN -> psd2UserTokenValid
        }
        // Only the one immediate retry is blocked. The flag is cleared here and the 401 is left to
        // the caller.
        if (refreshed) {
            resetToken(bearerTokenType)
            return false
        }
        val body = JsonObject()
        body.addProperty("grant_type", "refresh_token")
        // The grant carries the refresh token that TokenStore keeps for this kind. The service
        // call is only built here; it is executed later, inside the coroutine.
        body.addProperty("refresh_token", TokenStore.refreshToken(bearerTokenType))
        val refresh = CallHolder(ApiClient.service().post(AuthRequest.url(), emptyMap(), body))
        // Starting on Main means every step after withContext runs on the main thread, including
        // the resend and the LiveData write in handleRefreshResult. Only execute() moves to IO.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                when (bearerTokenType) {
                    ApiConstants.BEARER_APPLICATION_TOKEN -> refreshAppToken(refresh, call, callback, payload, responseHolder)
                    ApiConstants.BEARER_USER_TOKEN -> refreshUserToken(refresh, call, callback, payload, responseHolder)
                    ApiConstants.BEARER_PCI_TOKEN -> refreshPciToken(refresh, call, callback, payload, responseHolder)
                    ApiConstants.BEARER_PSD2_APPLICATION_TOKEN -> refreshPsd2AppToken(refresh, call, callback, payload, responseHolder)
                    ApiConstants.BEARER_PSD2_USER_TOKEN -> refreshPsd2UserToken(refresh, call, callback, payload, responseHolder)
                }
            } catch (e: IOException) {
                // Catches IOExceptions from execute() and from reading the error body in
                // handleRefreshResult. The caller then gets a 400 ErrorResponse with the exception
                // message, or with this generic message when the exception has none. Other
                // exception types are not caught here.
                val message = "Refresh ${bearerTokenType.name} error"
                callback.error(ErrorResponse("400", message = message, errorMessage = message, errorDescription = e.message ?: message, errorCode = "400"))
            }
        }
        // True only means a refresh was launched. Its outcome reaches callback later,
        // asynchronously.
        return true
    }

    /**
     * Resends the refused call with the stored token, so it must run after the save in a refresh
     * function. A null stored value for the kind ends with a 401 ErrorResponse and sends no
     * request.
     */
    fun refreshToken(
        bearerTokenType: ApiConstants,
        call: Call<JsonElement>,
        callback: Callback<JsonElement>,
        payload: JsonObject,
        responseHolder: ResponseHolder,
    ) {
        val refreshTokenValue = TokenStore.tokens.read(bearerTokenType)
        if (refreshTokenValue == null) {
            val code = "401"
            val message = "bearerTokenType ${bearerTokenType.name} error"
            val description = "bearerTokenType ${bearerTokenType.name} is null!"
            val errorResponse = ErrorResponse(code, message = message, errorMessage = message, errorDescription = description, errorCode = code)
            callback.error(errorResponse)
        } else {
            // 依原本request的method, 以新的token重送一次
            when (call.request().method()) {
                // The URL comes from the original request, so a GET resend repeats its query
                // parameters. GET and DELETE pass only responseHolder.extractResult, while POST
                // and PUT pass the whole holder. PUT and DELETE also pass true.
                HttpMethod.GET.type -> {
                    val requestSender = RequestSender()
                    requestSender.get(
                        bearerTokenType,
                        call.request().url().toString(),
                        callback,
                        responseHolder.extractResult
                    )
                }
                HttpMethod.POST.type -> {
                    val requestSender = RequestSender()
                    requestSender.post(
                        bearerTokenType,
                        call.request().url().toString(),
                        payload,
                        callback,
                        responseHolder
                    )
                }
                HttpMethod.PUT.type -> {
                    val requestSender = RequestSender()
                    requestSender.put(
                        bearerTokenType,
                        call.request().url().toString(),
                        payload,
                        callback,
                        true,
                        responseHolder
                    )
                }
                // A method other than these four matches no branch, so nothing is resent and
                // callback is not called.
                HttpMethod.DELETE.type -> {
                    val requestSender = RequestSender()
                    requestSender.delete(
                        bearerTokenType,
                        call.request().url().toString(),
                        payload,
                        callback,
                        true,
                        responseHolder.extractResult
                    )
                }
            }
        }
    }

    /**
     * Clears one kind's flag so that its next 401 may start a refresh. The stored tokens are not
     * touched.
     */
    fun resetToken(bearerTokenType: ApiConstants) {
        when (bearerTokenType) {
            ApiConstants.BEARER_APPLICATION_TOKEN -> {
                appTokenValid = false
            }
            ApiConstants.BEARER_USER_TOKEN -> {
                userTokenValid = false
            }
            ApiConstants.BEARER_PCI_TOKEN -> {
                pciTokenValid = false
            }
            ApiConstants.BEARER_PSD2_APPLICATION_TOKEN -> {
                psd2AppTokenValid = false
            }
            ApiConstants.BEARER_PSD2_USER_TOKEN -> {
                psd2UserTokenValid = false
            }
            else -> {
            }
        }
    }

    /**
     * IOException can come from errorBody().string(), which reads the body stream. The catch below
     * only handles RuntimeException, so an IOException goes up to the catch in startRefresh.
     */
    @Throws(IOException::class)
    fun handleRefreshResult(callback: Callback<JsonElement>, response: Response<JsonElement>, tokenType: ApiConstants) {
        // 透過是否有這個ProcessingHolder的LiveData的Observer, 來判斷是否要進入此API的錯誤處理，還是透過外層callback, 輸出錯誤訊息
        if (ProcessingHolder.current()?.liveData?.value?.hasActiveObservers() == true) {
            // The current holder is looked up a second time. If this lookup yields null, the
            // method returns below without reporting anything.
            val errorLiveData = ProcessingHolder.current()?.liveData?.value
            if (errorLiveData != null) {
                // A body that is missing, not JSON, or not a JSON object leaves error null.
                val error = try {
                    JsonParser.parseString(response.errorBody()?.string())
                        ?.takeIf { it.isJsonObject }?.asJsonObject
                } catch (e: RuntimeException) {
                    null
                }
                // Absent keys leave these null. Example: a 400 whose body is
                // {"error":"invalid_grant"} gives ErrorDetails("400", null, "invalid_grant",
                // tokenType).
                val errorDescription = error?.get("error_description")?.asString
                val errorMessage = error?.get("error")?.asString
                val errorResponse = ErrorDetails(
                    response.code().toString(),
                    errorDescription,
                    errorMessage,
                    tokenType
                )
                // LiveData.value may only be set on the main thread. That holds here because the
                // coroutine from startRefresh resumes on Main after withContext returns.
                errorLiveData.value = errorResponse
                return
            }
            return
        }

        // 統一異常封入ErrorResponse向外傳遞
        val errorResponse =
            ErrorResponse("400", message = "Refresh pci token error", errorMessage = "Refresh pci token error", errorDescription = "Refresh pci token has not been retrieved!", errorCode = "400")
        // Without an active observer, the caller's callback gets this fixed 400 ErrorResponse
        // whatever the token kind. The response's own code and body are not read on this path.
        callback.error(errorResponse)
    }

    /**
     * Runs the prepared refresh call and, on success, saves the token and sets the flag before
     * resending. refreshToken reads the token from TokenStore, and the flag must already be true
     * so that a second 401 stops in startRefresh.
     */
    suspend fun refreshAppToken(
        call: CallHolder,
        originalCall: Call<JsonElement>,
        callback: Callback<JsonElement>,
        payload: JsonObject,
        responseHolder: ResponseHolder,
    ) {
        val appToken = withContext(Dispatchers.IO) {
            // 取request時的例外忽略, 仍照常執行
            try {
                call.tokenCall.request()
            } catch (e: Exception) {
            }
            // execute() blocks, hence the IO dispatcher. It throws IOException on a network
            // failure, which startRefresh's catch turns into a 400 error.
            call.tokenCall.execute()
        }
        // Only status 200 with a parsed body counts as success. Any other status, or a 200 with no
        // body, takes the error path.
        if (appToken.code() == 200 && appToken.body() != null) {
            call.tokenCall.request()
            val refreshTokenJson = appToken.body()!!

            // The whole JSON body is stored under APPLICATION_TOKEN.
            TokenStore.tokens.save(TokenKind.APPLICATION_TOKEN, refreshTokenJson)
            this.appTokenValid = true
            this.refreshToken(ApiConstants.BEARER_APPLICATION_TOKEN, originalCall, callback, payload, responseHolder)
        } else {
            // Clearing the flag lets the next 401 for this kind start a fresh refresh.
            this.appTokenValid = false
            handleRefreshResult(callback, appToken, ApiConstants.BEARER_APPLICATION_TOKEN)
        }
    }

    /**
     * Follows the same steps as refreshAppToken for the PSD2 application token. A good body is
     * stored under PSD2_APPLICATION_TOKEN.
     */
    suspend fun refreshPsd2AppToken(
        call: CallHolder,
        originalCall: Call<JsonElement>,
        callback: Callback<JsonElement>,
        payload: JsonObject,
        responseHolder: ResponseHolder,
    ) {
        val appToken = withContext(Dispatchers.IO) {
            try {
                call.tokenCall.request()
            } catch (e: Exception) {
            }
            // As in refreshAppToken, a failure from request() above is ignored, and an IOException
            // from execute() reaches the catch in startRefresh.
            call.tokenCall.execute()
        }
        if (appToken.code() == 200 && appToken.body() != null) {
            call.tokenCall.request()
            val refreshTokenJson = appToken.body()!!

            TokenStore.tokens.save(TokenKind.PSD2_APPLICATION_TOKEN, refreshTokenJson)
            this.psd2AppTokenValid = true
            this.refreshToken(
                ApiConstants.BEARER_PSD2_APPLICATION_TOKEN,
                originalCall,
                callback,
                payload,
                responseHolder
            )
        } else {
            this.psd2AppTokenValid = false
            handleRefreshResult(callback, appToken, ApiConstants.BEARER_PSD2_APPLICATION_TOKEN)
        }
    }

    /**
     * Follows the same steps as refreshAppToken for the user token. A good body is stored under
     * GET_USER_TOKEN, and a failure clears userTokenValid.
     */
    suspend fun refreshUserToken(
        call: CallHolder,
        originalCall: Call<JsonElement>,
        callback: Callback<JsonElement>,
        payload: JsonObject,
        responseHolder: ResponseHolder,
    ) {
        val refreshedUserToken = withContext(Dispatchers.IO) {
            try {
                call.tokenCall.request()
            } catch (e: Exception) {
            }
            call.tokenCall.execute()
        }
        if (refreshedUserToken.code() == 200 && refreshedUserToken.body() != null) {
            call.tokenCall.request()
            val refreshTokenJson = refreshedUserToken.body()!!

            TokenStore.tokens.save(TokenKind.GET_USER_TOKEN, refreshTokenJson)
            this.userTokenValid = true
            this.refreshToken(ApiConstants.BEARER_USER_TOKEN, originalCall, callback, payload, responseHolder)
        } else {
            this.userTokenValid = false
            handleRefreshResult(callback, refreshedUserToken, ApiConstants.BEARER_USER_TOKEN)
        }
    }

    /**
     * Follows the same steps as refreshAppToken for the PCI token. A good body is stored under
     * GET_PCI_TOKEN, and the resend uses BEARER_PCI_TOKEN.
     */
    suspend fun refreshPciToken(
        call: CallHolder,
        originalCall: Call<JsonElement>,
        callback: Callback<JsonElement>,
        payload: JsonObject,
        responseHolder: ResponseHolder,
    ) {
        val refreshedPciUserToken = withContext(Dispatchers.IO) {
            try {
                call.tokenCall.request()
            } catch (e: Exception) {
            }
            call.tokenCall.execute()
        }
        if (refreshedPciUserToken.code() == 200 && refreshedPciUserToken.body() != null) {
            call.tokenCall.request()
            val refreshTokenJson = refreshedPciUserToken.body()!!

            TokenStore.tokens.save(TokenKind.GET_PCI_TOKEN, refreshTokenJson)
            this.pciTokenValid = true
            this.refreshToken(ApiConstants.BEARER_PCI_TOKEN, originalCall, callback, payload, responseHolder)
        } else {
            this.pciTokenValid = false
            handleRefreshResult(callback, refreshedPciUserToken, ApiConstants.BEARER_PCI_TOKEN)
        }
    }

    /**
     * Follows the same steps as refreshAppToken for the PSD2 user token. A good body is stored
     * under PSD2_GET_USER_TOKEN, and the resend uses BEARER_PSD2_USER_TOKEN.
     */
    suspend fun refreshPsd2UserToken(
        call: CallHolder,
        originalCall: Call<JsonElement>,
        callback: Callback<JsonElement>,
        payload: JsonObject,
        responseHolder: ResponseHolder,
    ) {
        val refreshedUserToken = withContext(Dispatchers.IO) {
            try {
                call.tokenCall.request()
            } catch (e: Exception) {
            }
            call.tokenCall.execute()
        }
        if (refreshedUserToken.code() == 200 && refreshedUserToken.body() != null) {
            call.tokenCall.request()
            val refreshTokenJson = refreshedUserToken.body()!!

            TokenStore.tokens.save(TokenKind.PSD2_GET_USER_TOKEN, refreshTokenJson)
            this.psd2UserTokenValid = true
            this.refreshToken(ApiConstants.BEARER_PSD2_USER_TOKEN, originalCall, callback, payload, responseHolder)
        } else {
            // A failed refresh leaves the flag false, so the next 401 for this kind starts a new
            // refresh rather than being refused.
            this.psd2UserTokenValid = false
            handleRefreshResult(callback, refreshedUserToken, ApiConstants.BEARER_PSD2_USER_TOKEN)
        }
    }
}
