package o

import androidx.lifecycle.MutableLiveData
import app.ProcessingHolder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The login through LoginApi at the backend replacement: the token is kept for the user calls, a
 * wrong password is an error. A refused user token is refreshed and the call sent again; a refresh
 * token the backend refuses ends as "400 invalid_grant" for the user token (BaseActivity's handling).
 */
@RunWith(RobolectricTestRunner::class)
class LoginApiTest {

    private class Outcome : LoginListener {
        var token: String? = null
        var error: ErrorResponse? = null
        var done = false

        override fun onSuccess(token: String?) {
            this.token = token
            done = true
        }

        override fun onError(error: ErrorResponse, result: JsonObject?) {
            this.error = error
            done = true
        }
    }

    private fun post(path: String, body: String, type: String): String {
        val request = HttpRequest.newBuilder(URI.create(ExtrasBackend.server.baseUrl() + path)).header("Content-Type", type)
            .header("x-device-id", DeviceInfo.deviceId()).POST(HttpRequest.BodyPublishers.ofString(body)).build()
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body()
    }

    /** A login from a device the backend doesn't know asks for its certification by SMS code first. */
    private fun certifyThisDevice() {
        val answer = JsonParser.parseString(post(AuthRequest.url().substring(1), "grant_type=password&username=mario.rossi@example.com&password=Password1", "application/x-www-form-urlencoded"))
        val token = answer.asJsonObject.getAsJsonObject("error")?.get("token")?.asString ?: return
        val otp = ExtrasBackend.server.messages().last().substringAfterLast(' ')
        post("vertical/acme/sm/device/certify/1.0.0", "{\"token\":\"$token\",\"otp\":\"$otp\"}", "application/json")
    }

    private fun login(password: String): Outcome {
        certifyThisDevice()
        TokenStore.setToken(ApiConstants.BEARER_USER_TOKEN, null)
        val outcome = Outcome()
        LoginApi.login("mario.rossi@example.com", password, ResponseMode.NORMAL, outcome)
        ExtrasBackend.await { outcome.done }
        return outcome
    }

    @Test
    fun rightPasswordKeepsTheUserTokenWrongOneIsErr01() {
        val ok = login("Password1")
        assertNull(ok.error?.code, ok.error)
        assertNotNull(ok.token)
        assertEquals(ok.token, TokenStore.getToken(ApiConstants.BEARER_USER_TOKEN))
        assertNotNull(TokenStore.refreshToken(ApiConstants.BEARER_USER_TOKEN))

        val wrong = login("wrong")
        assertNull(wrong.token)
        assertEquals("ERR01", wrong.error!!.code)
    }

    private fun userCall(): Pair<JsonObject?, ErrorResponse?> {
        var result: JsonObject? = null
        var error: ErrorResponse? = null
        val parser = ResponseParser(JsonObject::class.java, { result = it }, { error = it })
        RequestSender().read(ApiConstants.BEARER_USER_TOKEN, "/vertical/acme/sm/user/notification/config/1.0.0", parser)
        ExtrasBackend.await { result != null || error != null }
        return result to error
    }

    @Test
    fun refusedTokenIsRefreshedAndInvalidGrantReachesTheAuthErrorHandling() {
        login("Password1")
        TokenStore.setToken(ApiConstants.BEARER_USER_TOKEN, "stale")
        val (result, error) = userCall()
        assertNull(error?.code, error)
        assertNotNull(result)
        assertNotEquals("stale", TokenStore.getToken(ApiConstants.BEARER_USER_TOKEN))

        val stale = JsonParser.parseString("{\"access_token\":\"stale\",\"refresh_token\":\"bad\"}")
        TokenStore.store(TokenKind.GET_USER_TOKEN, stale)
        val authErrors = MutableLiveData<ErrorDetails>()
        var seen: ErrorDetails? = null
        authErrors.observeForever { seen = it }
        ProcessingHolder.current()!!.liveData.value = authErrors
        RequestSender().read(ApiConstants.BEARER_USER_TOKEN, "/vertical/acme/sm/user/notification/config/1.0.0", ResponseParser(JsonObject::class.java, {}, {}))
        ExtrasBackend.await { seen != null }
        assertEquals("400", seen!!.code)
        assertEquals("invalid_grant", seen!!.message)
        assertEquals(ApiConstants.BEARER_USER_TOKEN, seen!!.tokenType)

        // with no one observing, the caller gets the error
        ProcessingHolder.current()!!.liveData.value = null
        TokenStore.store(TokenKind.GET_USER_TOKEN, stale)
        assertEquals("400", userCall().second!!.code)
    }
}
