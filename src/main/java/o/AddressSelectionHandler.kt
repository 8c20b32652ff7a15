/*
 * Turns a picked address candidate into a lookup request. Invocation reads the candidate at the
 * selection's index, stops silently when the owner has no settings or no key can be built, and
 * otherwise runs the request inside OperationGuard.execute on the owner's activity. Inside that
 * block a loader is shown, then addressReader.fetch is called with two callbacks. The success
 * callback forwards an accepted response to converter. The failure callback hides the loader and
 * picks an error dialog from the failure code.
 */
package o

import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.ShowLoader
import it.albelor.base.controllers.LoaderController.Companion.HideLoader
import it.albelor.helpers.utils.Logger

/**
 * Builds an address key from the selected candidate and the chosen region, then requests the address with it.
 */
internal class AddressSelectionHandler(
    private val owner: OnboardingAddressFlow,
    private val candidates: List<Any?>,
    private val converter: (AddressResponse) -> Unit,
) : (AddressSelection) -> Unit {

    override operator fun invoke(selection: AddressSelection) {
        // selection.index must lie within candidates and point at a CandidateAddress; otherwise
        // the lookup or the cast throws before anything else runs.
        val candidate = candidates[selection.index] as CandidateAddress
        // Returning here, like the null-key return below, shows no loader and no error to the
        // user.
        val settings = owner.settings ?: return
        val key = OnboardingAddressFlow.buildKey(
            owner.services.locationRepository.key,
            candidate.zipCode,
            candidate.street,
            settings.region
        ) ?: return
        OperationGuard.execute(
            OperationGuard.DEFAULT,
            owner.activity,
            true,
            true,
            false,
            {
                val activity = LoaderController.currentActivity()
                if (activity != null) {
                    // With no current activity only a log line is written, and the fetch still
                    // runs.
                    activity.runOnUiThread(ShowLoader(activity))
                } else {
                    Logger.error("Initialize loader calling initLoader() function in app's activity creation")
                }
                owner.services.addressReader.fetch(
                    key,
                    { response ->
                        val cityResult = response.result
                            ?.city
                        val streetResult = response.result
                            ?.street
                        // A response is accepted only with a non-null address and with both the
                        // city and street result names equal to "ok" in any letter case, such as
                        // "OK" and "ok". A city named "ko" or a missing street result leads to the
                        // address error instead.
                        if (response.address != null
                            && cityResult != null
                            && cityResult.name != null
                            && cityResult.name.equals(
                                "ok",
                                ignoreCase = true
                            )
                            && streetResult != null
                            && streetResult.name != null
                            && streetResult.name.equals(
                                "ok",
                                ignoreCase = true
                            )
                        ) {
                            converter(response)
                        } else {
                            owner.showAddressError()
                        }
                    },
                    {
                        LoaderController.currentActivity()?.runOnUiThread(HideLoader)
                        // A failure code containing IXMETOR_WR_05_000 is treated as a bad address;
                        // any other code, or none, gets the generic error.
                        if (it.code?.contains(ErrorCodes.IXMETOR_WR_05_000.value) == true) {
                            owner.showAddressError()
                        } else {
                            owner.showGenericError()
                        }
                    }
                )
            },
            0
        )
    }

}
