/*
 * Singleton error callback that ignores the RequestError it receives.
 */
package o

internal object ImageReaderProxyLambda : Function1<RequestError, Unit> {

    override fun invoke(imageProxy: RequestError) {}
}
