/*
 * Adds each entry of a header map, fixed at construction, to every outgoing request before it
 * continues down the chain.
 */
package o

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

internal class HeaderInterceptor(
    private val headerMap: Map<String, String>,
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()

        for ((key, value) in headerMap) {
            // addHeader appends, so a header name already on the request gains a second value.
            requestBuilder.addHeader(key, value)
        }

        val newRequest = requestBuilder.build()
        return chain.proceed(newRequest)
    }
}
