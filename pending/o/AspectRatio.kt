/*
 * Holds five fixed environment names behind static getters that Java can call, and Ratio, which
 * adapts a pair of lambdas to ResultListener. Each listener callback passes its arguments
 * unchanged to the matching lambda, so callers can supply handlers inline without writing a
 * subclass.
 */
package o

import com.google.gson.JsonObject

class AspectRatio {

    companion object {

        private const val PRODUCTION = "Production"
        private const val PRE_PRODUCTION = "PreProduction"
        private const val TEST = "Test"
        private const val DEV = "Dev"
        private const val LOCAL = "Local"

        @JvmStatic
        fun test(): String {
            return TEST
        }

        @JvmStatic
        fun preProduction(): String {
            return PRE_PRODUCTION
        }

        @JvmStatic
        fun local(): String {
            return LOCAL
        }

        @JvmStatic
        fun dev(): String {
            return DEV
        }

        @JvmStatic
        fun production(): String {
            return PRODUCTION
        }
    }

    class Ratio(
        private val response: (String?) -> Unit,
        private val error: (AndroidImageReaderProxy, JsonObject?) -> Unit
    ) : ResultListener {

        override fun onResponse(s: String?) {
            response(s)
        }

        override fun onError(error: AndroidImageReaderProxy, json: JsonObject?) {
            // The onError parameter has the same name as the error property, so the property must
            // be reached through this.error.
            this.error(error, json)
        }
    }
}
