/*
 * A single shared failure callback that ignores every RequestFailure.
 */
package o

object NoOpImageListener : (RequestFailure) -> Unit {

    override fun invoke(it: RequestFailure) {} // no-op
}
