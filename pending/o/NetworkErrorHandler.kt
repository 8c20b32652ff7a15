/*
 * Function object that forwards a network error to FastRechargeFragment.onNetworkError, with the
 * fragment held as the reference's receiver.
 */
package o

import kotlin.jvm.internal.FunctionReferenceImpl

internal class NetworkErrorHandler(checker: FastRechargeFragment) :
    FunctionReferenceImpl(1, checker, FastRechargeFragment::class.java,
        "onNetworkError",
        "onNetworkError(Lit/albelor/network/model/NetworkError;)V", 0), Function1<NetworkError, Unit> {

    override fun invoke(networkError: NetworkError) {
        FastRechargeFragment.onNetworkError(this.receiver as FastRechargeFragment, networkError)
    }
}
