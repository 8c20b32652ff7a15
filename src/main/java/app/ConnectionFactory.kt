package app

/**
 * Opens a connection to a URL.
 */
interface ConnectionFactory {
    fun connect(url: String): Connection
}
