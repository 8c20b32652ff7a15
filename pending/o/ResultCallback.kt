/*
 * Unwraps a ResultResponse and passes only its result string, possibly null, to callback.
 */
package o

import kotlin.jvm.internal.Lambda

internal class ResultCallback(
    private val callback: (String?) -> Unit
) : Lambda<Unit>(1), (ResultResponse) -> Unit {
    override fun invoke(response: ResultResponse) =
        callback(response.result)
}
