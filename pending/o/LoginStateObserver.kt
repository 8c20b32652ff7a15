/*
 * Handles a login response. Once a user token is ready, it continues the fragment's flow with the
 * response id and then settles any pending request. Otherwise it requests a PSD2 user token, and
 * the repository's success and error callbacks both receive this response.
 */
package o

import androidx.lifecycle.Observer

internal class LoginStateObserver<T>(
    private var wrapper: Psd2AuthFragment,
    private var profileViewModel: ProfileViewModel
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        (o as LoginResponse?)?.let {
            if (it.isUserTokenReady) {
                Psd2AuthFragment.proceed(wrapper, it.id)
                val pendingRequest = Psd2AuthFragment.pendingRequest(wrapper)
                // A null pending request stops here. An empty one finishes without a request. A
                // non-empty one triggers a second proceed call carrying that request.
                if (pendingRequest != null) {
                    if (pendingRequest.isNotEmpty()) {
                        Psd2AuthFragment.proceed(wrapper, Psd2AuthFragment.pendingRequest(wrapper))
                    } else {
                        Psd2AuthFragment.finishWithoutRequest(wrapper)
                    }
                }
            } else {
                // No user token yet: request one before going on.
                profileViewModel.let { vm ->
                    val repository = ProfileRepository(vm)
                    val listener = ResultListener(
                        ProfileRepository.TokenReceivedCallback(repository, it),
                        ProfileRepository.TokenErrorCallback(repository, it)
                    )
                    // The request carries the basic PSD2 application token and the saved user
                    // token, or an empty string when none is saved.
                    ApiClient.request(
                        ApiOperation.PSD2_GET_USER_TOKEN,
                        ApiClient.headers.build(
                            AuthHeaders.TokenHeader().build(TokenType.BASIC_PSD2_APPLICATION_TOKEN),
                            TokenStore.userHeader(TokenStore.savedToken() ?: "")
                        ),
                        listener
                    )
                }
            }
        }
    }
}
