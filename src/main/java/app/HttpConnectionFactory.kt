/*
 * Opens GET connections wrapped by Firebase Performance instrumentation and returns them as
 * HttpConnection. The companion also builds named daemon threads that run a block.
 */
package app

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.HttpURLConnection
import java.net.URL

class HttpConnectionFactory : ConnectionFactory {

    override fun connect(url: String): Connection {
        // The cast only works for http or https URLs; any other scheme gives a connection that is
        // not an HttpURLConnection, and the cast throws ClassCastException.
        return (FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection).apply {
            requestMethod = "GET"
            // Because connect() runs here, the returned Connection is already open and network
            // errors come out of this call.
            connect()
        }.let(::HttpConnection)
    }

    companion object {

        // The thread is always a started daemon thread; the flags, class loader and priority passed in are not applied.
        @JvmStatic
        fun startThread(
            checkParams: Boolean,
            checkECost:Boolean,
            loader: ClassLoader?,
            name:String?,
            priority:Int,
            block : ()->Any,
            mask: Int,
            marker: Any?
        ): Thread {
            val contextLoader: ClassLoader? = null
            return BlockThread(block).apply {
                isDaemon = true
                // When the name is null, the thread keeps its default name.
                if (name != null) this.name = name
                if (contextLoader != null) {
                    contextClassLoader = contextLoader
                }

            }.apply {
                // The thread is started before it is returned, so calling start() on it again
                // throws IllegalThreadStateException.
                start()
            }
        }
    }
}
