package o

import javax.net.ssl.HttpsURLConnection

/** Sets up TLS for HttpsURLConnection: the same socket factory the REST client uses. */
object ConnectionSecurity {
    @JvmStatic
    @Throws(Exception::class)
    fun initialize() {
        HttpsURLConnection.setDefaultSSLSocketFactory(SessionInfo().sslConfig().socketFactory)
    }
}
