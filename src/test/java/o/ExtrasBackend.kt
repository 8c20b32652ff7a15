package o

import android.os.Looper
import backend.BackendServer
import com.google.gson.JsonParser
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * The backend replacement for the search, rating and contest tests, started once; the base-URL
 * setting names it (each test class runs in a fresh JVM, before the app's client is built).
 */
object ExtrasBackend {

    val server: BackendServer by lazy {
        val server = BackendServer.start(0)
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, server.baseUrl())
        server
    }

    /** Logs [user] in at [backend] and keeps the token as the app's user token. */
    fun logIn(user: String = "mario.rossi@example.com", password: String = "Password1", backend: BackendServer = server) {
        val request = HttpRequest.newBuilder(URI.create(backend.baseUrl() + "platform/enabler/iam/token/1.0.0"))
            .header("Content-Type", "application/x-www-form-urlencoded")
            .POST(HttpRequest.BodyPublishers.ofString("grant_type=password&username=$user&password=$password")).build()
        val body = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body()
        TokenStore.setToken(ApiConstants.BEARER_USER_TOKEN, JsonParser.parseString(body).asJsonObject.get("access_token").asString)
    }

    /** Runs the main looper until [done] holds (the client answers on the main thread). */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("no answer from the backend", done())
    }
}
