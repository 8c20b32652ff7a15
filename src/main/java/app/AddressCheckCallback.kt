package app

import it.albelor.base.controllers.LoaderController
import o.AddressResponse
import o.ApiConstants
import o.ResponseParser
import o.WrapperApiClient

/**
 * Checks the address [query] (?city=..&zipCode=..&street=..) on the backend (/wrapper/ncp/addresses):
 * a found address goes to [onSuccess], one that isn't found shows the address error.
 */
class AddressCheckCallback(
    private val flow: OnboardingFlowHelper,
    private val query: String,
    private val onSuccess: (AddressResponse) -> Unit,
) : () -> Unit {
    override fun invoke() {
        LoaderController.showLoader()
        WrapperApiClient().get(
            ApiConstants.BEARER_USER_TOKEN, "/vertical/ixmetor/wrapper/ncp/addresses/1.0.0/$query",
            ResponseParser(AddressResponse::class.java, {
                LoaderController.hideLoader()
                onSuccess(it)
            }, { flow.current() })
        )
    }
}
