package o

/** A proxy's result; a null [code] means that it holds nothing. */
class ProxyResult(@JvmField val code: Any?)

/** Hands its proxies' results to [resultListener] ([ImageProxyHandler]). */
class ImageProxyQueue(@JvmField val resultListener: ResultListener) {
    interface ResultListener {
        fun onResult(result: ProxyResult)

        fun onEmpty()
    }
}
