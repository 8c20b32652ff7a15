/*
 * Ignores its argument and passes the view model's current network error, which must be non-null,
 * to handleNetworkError.
 */
package o

import kotlin.jvm.internal.Lambda

internal class NetworkErrorReader(private val request: BillPaymentFragment) : Lambda<Unit>(1),
    Function1<Any, Unit> {
    override fun invoke(it: Any) {
        handleNetworkError(
            request,
            paymentViewModel(request)?.networkError?.value!!
        )
    }
}
