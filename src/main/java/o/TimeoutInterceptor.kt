/*
 * Lets one request override the connect, read and write timeouts through a TIMEOUT header, then
 * strips that header before sending.
 */
package o

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

internal object TimeoutInterceptor : Interceptor {
    /**
     * l'interceptor timeout serve per impostare il nuovo timeout
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var connectTimeout = chain.connectTimeoutMillis()
        var readTimeout = chain.readTimeoutMillis()
        var writeTimeout = chain.writeTimeoutMillis()

        val timeoutHeader = request.header("TIMEOUT")
        if (timeoutHeader != null && timeoutHeader.isNotEmpty()) {
            // The value counts as milliseconds for all three timeouts, so "5000" gives five
            // seconds each; a non-numeric value throws NumberFormatException.
            connectTimeout = timeoutHeader.toInt()
            readTimeout = timeoutHeader.toInt()
            writeTimeout = timeoutHeader.toInt()
        }

        // Without the header, the chain's own timeouts pass on unchanged.
        val newRequest = request.newBuilder().removeHeader("TIMEOUT").build()
        return chain.withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
            .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
            .proceed(newRequest)
    }
}
