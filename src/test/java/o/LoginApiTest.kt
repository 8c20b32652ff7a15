package o

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The login through LoginApi at the backend replacement: the token is kept for the user calls, a wrong password is an error. */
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
}
