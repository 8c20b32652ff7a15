/*
 * Exposes one shared Logger tagged "Network", reachable as a static method from Java.
 */
package common

class NetworkLogging {
    companion object {
        private val network = Logger("Network")

        @JvmStatic
        fun networkLogger(): Logger {
            return network
        }

        class Logger(LOG_TAG: String)
    }
}
