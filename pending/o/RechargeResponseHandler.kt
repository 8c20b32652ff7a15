/*
 * Hides the loader and forwards a recharge API response to the view model's response holder, when
 * both exist.
 */
package o

import it.albelor.base.controllers.LoaderController

internal class RechargeResponseHandler(
    private val fragment: FastChargeFragment
) : (ApiResponse) -> Unit {

    override fun invoke(response: ApiResponse) {
        LoaderController.hideLoader()
        val viewModel = fragment.rechargeViewModel
        if (viewModel != null) {
            val liveData = viewModel.responseLiveData.value
            if (liveData != null) {
                // postValue hands the value over asynchronously instead of setting it in place.
                liveData.postValue(response)
            }
        }
    }
}
