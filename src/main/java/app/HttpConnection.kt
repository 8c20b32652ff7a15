package app

import java.net.HttpURLConnection

/**
 * A [Connection] over an HTTP(S) URL connection.
 */
class HttpConnection(val connection: HttpURLConnection) : Connection
