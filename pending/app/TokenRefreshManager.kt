package app

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call

object TokenRefreshManager {
    /**
     * One validity flag per bearer type; each is set true after a successful refresh and false
     * after a failed one or a resetToken call.
     */
    private var appTokenValid = false
    private var userTokenValid = false
    private var pciTokenValid = false
    private var psd2AppTokenValid = false
    private var psd2UserTokenValid = false

    fun refreshToken(
        bearerTokenType: ApiConstants,
        call: Call<JsonElement>,
        callback: Callback<JsonElement>,
        payload: JsonObject,
        responseHolder: ResponseHolder,
    ) {
        // A missing stored token ends here with a synthetic 401 sent to the callback; no request
        // is resent.
        val refreshTokenValue = TokenStore.tokens.read(bearerTokenType)
        if (refreshTokenValue == null) {
            val code = "401"
            val message = "bearerTokenType ${bearerTokenType.name} error"
            val description = "bearerTokenType ${bearerTokenType.name} is null!"
            val errorResponse = ErrorResponse(code, message, description)
            callback.error(errorResponse)
        } else {
            // 依原本request的method, 以新的token重送一次
            when (call.request().method) {
                HttpMethod.GET.type -> {
                    val requestSender = RequestSender()
                    // GET and DELETE pass responseHolder.extractResult, while POST and PUT pass
                    // the whole responseHolder.
                    requestSender.get(
                        bearerTokenType,
                        call.request().url.toString(),
                        callback,
                        responseHolder.extractResult
                    )
                }
                HttpMethod.POST.type -> {
                    val requestSender = RequestSender()
                    requestSender.post(
                        bearerTokenType,
                        call.request().url.toString(),
                        payload,
                        callback,
                        responseHolder
                    )
                }
                HttpMethod.PUT.type -> {
                    val requestSender = RequestSender()
                    requestSender.put(
                        bearerTokenType,
                        call.request().url.toString(),
                        payload,
                        callback,
                        true,
                        responseHolder
                    )
                }
                HttpMethod.DELETE.type -> {
                    val requestSender = RequestSender()
                    requestSender.delete(
                        bearerTokenType,
                        call.request().url.toString(),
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
     * Clears only the in-memory validity flag for the given type; the token saved in TokenStore is
     * left as it is, and unknown types are ignored.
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

    @Throws(IOException::class)
    fun handleRefreshResult(callback: Callback<JsonElement>, response: TokenResponse, tokenType: ApiConstants) {
        // 透過是否有這個ProcessingHolder的LiveData的Observer, 來判斷是否要進入此API的錯誤處理，還是透過外層callback, 輸出錯誤訊息
        if (ProcessingHolder.current()?.liveData?.value?.hasActiveObservers() == true) {
            val errorLiveData = ProcessingHolder.current()?.liveData?.value
            if (errorLiveData != null) {
                // Assumes the body is a JSON object; a non-object body makes asJsonObject throw,
                // and a null body string is passed to parseString as it is.
                val error = JsonParser.parseString(response.body?.string())
                    ?.asJsonObject
                val errorDescription = error?.get("error_description")?.asString
                val errorMessage = error?.get("error")?.asString
                // The order here is code, error_description, then error, so the description fills
                // the slot the fallback below uses for its message text.
                val errorResponse = ErrorResponse(
                    response.raw.code.toString(),
                    errorDescription,
                    errorMessage,
                    tokenType
                )
                errorLiveData.value = errorResponse
                return
            }
            // Observers are active but the LiveData value became null between the two reads;
            // nothing is reported in that case.
            return
        }

        // 統一異常封入ErrorResponse向外傳遞
        val errorResponse =
            ErrorResponse("400", "Refresh pci token error", "Refresh pci token has not been retrieved!")
        callback.error(errorResponse)
    }

    suspend fun refreshAppToken(
        call: CallHolder,
        originalCall: Call<JsonElement>,
        callback: Callback<JsonElement>,
        payload: JsonObject,
        responseHolder: ResponseHolder,
    ) {
        // The refresh request runs on the IO dispatcher, and the result is handled back on the
        // calling coroutine's context.
        val appToken = withContext(Dispatchers.IO) {
            // 取request時的例外忽略, 仍照常執行
            try {
                // Any exception from this first call is swallowed so the second call on the same
                // reader still runs; the refresh result comes only from that second call.
                call.read.RemoteActionCompatParcelizer()
            } catch (e: Exception) {
            }
            call.read.IconCompatParcelizer()
        }
        // Success needs both an HTTP 200 and a parsed JSON body; a 200 with no body falls to the
        // error branch and marks the token invalid.
        if (appToken.raw.code == 200 && appToken.json != null) {
            call.read.RemoteActionCompatParcelizer()
            val refreshTokenJson = appToken.json

            // The new token is stored before the original request is resent, because refreshToken
            // reads it back from TokenStore by bearer type.
            TokenStore.tokens.save(TokenKind.APPLICATION_TOKEN, refreshTokenJson)
            this.appTokenValid = true
            // Resending goes through RequestSender again with the same callback, so the caller
            // gets either the resent call's result or an error, never the refresh response itself.
            this.refreshToken(ApiConstants.BEARER_APPLICATION_TOKEN, originalCall, callback, payload, responseHolder)
        } else {
            this.appTokenValid = false
            handleRefreshResult(callback, appToken, ApiConstants.BEARER_APPLICATION_TOKEN)
        }
    }

    suspend fun refreshPsd2AppToken(
        call: CallHolder,
        originalCall: Call<JsonElement>,
        callback: Callback<JsonElement>,
        payload: JsonObject,
        responseHolder: ResponseHolder,
    ) {
        val appToken = withContext(Dispatchers.IO) {
            try {
                call.read.RemoteActionCompatParcelizer()
            } catch (e: Exception) {
            }
            call.read.IconCompatParcelizer()
        }
        // Same flow as refreshAppToken, but the token is stored under the PSD2 application kind
        // and resent as the PSD2 application bearer.
        if (appToken.raw.code == 200 && appToken.json != null) {
            call.read.RemoteActionCompatParcelizer()
            val refreshTokenJson = appToken.json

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

    suspend fun refreshUserToken(
        call: CallHolder,
        originalCall: Call<JsonElement>,
        callback: Callback<JsonElement>,
        payload: JsonObject,
        responseHolder: ResponseHolder,
    ) {
        val refreshedUserToken = withContext(Dispatchers.IO) {
            try {
                call.read.RemoteActionCompatParcelizer()
            } catch (e: Exception) {
            }
            call.read.IconCompatParcelizer()
        }
        // Same flow as refreshAppToken, with the token stored under GET_USER_TOKEN and resent as
        // the user bearer.
        if (refreshedUserToken.raw.code == 200 && refreshedUserToken.json != null) {
            call.read.RemoteActionCompatParcelizer()
            val refreshTokenJson = refreshedUserToken.json

            TokenStore.tokens.save(TokenKind.GET_USER_TOKEN, refreshTokenJson)
            this.userTokenValid = true
            this.refreshToken(ApiConstants.BEARER_USER_TOKEN, originalCall, callback, payload, responseHolder)
        } else {
            this.userTokenValid = false
            handleRefreshResult(callback, refreshedUserToken, ApiConstants.BEARER_USER_TOKEN)
        }
    }

    suspend fun refreshPciToken(
        call: CallHolder,
        originalCall: Call<JsonElement>,
        callback: Callback<JsonElement>,
        payload: JsonObject,
        responseHolder: ResponseHolder,
    ) {
        val refreshedPciUserToken = withContext(Dispatchers.IO) {
            try {
                call.read.RemoteActionCompatParcelizer()
            } catch (e: Exception) {
            }
            call.read.IconCompatParcelizer()
        }
        // Same flow as refreshAppToken, with the token stored under GET_PCI_TOKEN and resent as
        // the PCI bearer.
        if (refreshedPciUserToken.raw.code == 200 && refreshedPciUserToken.json != null) {
            call.read.RemoteActionCompatParcelizer()
            val refreshTokenJson = refreshedPciUserToken.json

            TokenStore.tokens.save(TokenKind.GET_PCI_TOKEN, refreshTokenJson)
            this.pciTokenValid = true
            this.refreshToken(ApiConstants.BEARER_PCI_TOKEN, originalCall, callback, payload, responseHolder)
        } else {
            this.pciTokenValid = false
            handleRefreshResult(callback, refreshedPciUserToken, ApiConstants.BEARER_PCI_TOKEN)
        }
    }

    suspend fun refreshPsd2UserToken(
        call: CallHolder,
        originalCall: Call<JsonElement>,
        callback: Callback<JsonElement>,
        payload: JsonObject,
        responseHolder: ResponseHolder,
    ) {
        val refreshedUserToken = withContext(Dispatchers.IO) {
            try {
                call.read.RemoteActionCompatParcelizer()
            } catch (e: Exception) {
            }
            call.read.IconCompatParcelizer()
        }
        // Same flow as refreshAppToken, with the token stored under PSD2_GET_USER_TOKEN and resent
        // as the PSD2 user bearer.
        if (refreshedUserToken.raw.code == 200 && refreshedUserToken.json != null) {
            call.read.RemoteActionCompatParcelizer()
            val refreshTokenJson = refreshedUserToken.json

            TokenStore.tokens.save(TokenKind.PSD2_GET_USER_TOKEN, refreshTokenJson)
            this.psd2UserTokenValid = true
            this.refreshToken(ApiConstants.BEARER_PSD2_USER_TOKEN, originalCall, callback, payload, responseHolder)
        } else {
            this.psd2UserTokenValid = false
            handleRefreshResult(callback, refreshedUserToken, ApiConstants.BEARER_PSD2_USER_TOKEN)
        }
    }
}
