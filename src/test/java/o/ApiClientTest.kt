package o

import android.os.Looper
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Calls through RequestSender and ApiClient reach a server on this machine; their errors come back as ErrorResponse. */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {

    private class Outcome {
        var result: JsonObject? = null
        var error: ErrorResponse? = null
        val done get() = result != null || error != null
    }

    private fun call(path: String, body: JsonObject? = null): Outcome {
        val outcome = Outcome()
        val parser = ResponseParser(JsonObject::class.java, { outcome.result = it }, { outcome.error = it })
        TokenStore.setToken(ApiConstants.BEARER_USER_TOKEN, "tok-1")
        if (body == null) RequestSender().read(ApiConstants.BEARER_USER_TOKEN, path, parser)
        else RequestSender().read(ApiConstants.BEARER_USER_TOKEN, path, body, parser)
        val end = System.currentTimeMillis() + 10_000
        while (!outcome.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("no answer for $path", outcome.done)
        return outcome
    }

    @Test
    fun resultOfTheAnswerReachesTheCaller() {
        val answer = call("/vertical/acme/echo", JsonObject().apply { addProperty("amount", 5) })
        assertNull(answer.error)
        assertEquals("POST Bearer tok-1 {\"amount\":5}", answer.result!!.get("seen").asString)
        assertTrue(answer.result!!.get("correlation").asString.contains("-AND-"))
    }

    @Test
    fun httpErrorsAndErrorBodiesBecomeErrorResponses() {
        val http = call("/vertical/acme/fail").error!!
        assertEquals("ERR01", http.code)
        assertEquals("Wrong password", http.description)
        // a 2xx answer that holds "error" is an error too
        assertEquals("ERR07", call("/vertical/acme/business").error!!.code)
        // an error body that is not JSON: the HTTP status
        assertEquals("502", call("/vertical/acme/gateway").error!!.code)
    }

    @Test
    fun malformedBodyAndNoNetworkAreErrors() {
        assertTrue(call("/vertical/acme/garbage").error!!.message!!.isNotEmpty())
        val closedPort = ServerSocket(0).use { it.localPort }
        val offline = call("http://127.0.0.1:$closedPort/vertical/acme/echo").error!!
        assertNull(offline.code)
        assertTrue(offline.message!!.isNotEmpty())
    }

    companion object {
        private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
                val (status, reply) = when (ex.requestURI.path) {
                    "/vertical/acme/echo" -> 200 to JsonObject().apply {
                        add("result", JsonObject().apply {
                            addProperty("seen", "${ex.requestMethod} ${ex.requestHeaders.getFirst("Authorization")} $body")
                            addProperty("correlation", ex.requestHeaders.getFirst("correlation-id"))
                        })
                    }.toString()
                    "/vertical/acme/fail" -> 400 to "{\"error\":{\"code\":\"ERR01\",\"description\":\"Wrong password\",\"message\":\"ERR01\"}}"
                    "/vertical/acme/business" -> 200 to "{\"error\":{\"code\":\"ERR07\",\"description\":\"No funds\"}}"
                    "/vertical/acme/gateway" -> 502 to "<html>bad gateway</html>"
                    else -> 200 to "{\"result\": {oops"
                }
                val bytes = reply.toByteArray()
                ex.sendResponseHeaders(status, bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
            start()
            System.setProperty(ApiConfig.BASE_URL_PROPERTY, "http://127.0.0.1:${address.port}/")
        }
    }
}
