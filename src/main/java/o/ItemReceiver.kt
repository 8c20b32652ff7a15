/*
 * Resolves the user's home country and province against repository data, then starts a location
 * fetch for that province. Each country list emission stores the first case-insensitive match with
 * the captured home country in selectedHolder. It also registers an observer on the region list,
 * tied to the owner's lifecycle. Each region emission stores the home-province match in
 * readHolder. It then fetches by that region's code or, lacking a code, hides the loader and shows
 * the onboarding address failure dialog.
 */
package o

import androidx.lifecycle.Observer
import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.HideLoader
import it.albelor.onboarding.R
import kotlin.jvm.internal.Ref

/**
 * Selects the country and the region matching the user's home country and home province,
 * then requests the data of the selected region by its code.
 */
internal class ItemReceiver(
    private val owner: OnboardingAddressFlow,
    private val selectedHolder: Ref.ObjectRef<Country?>,
    private val readHolder: Ref.ObjectRef<Region?>,
) : Observer<Array<Country>?> {

    override fun onChanged(countries: Array<Country>?) {
        // A null list or no matching name leaves the holder null, and the stored country is not
        // read again here.
        selectedHolder.element = countries?.firstOrNull { country ->
            country.name.equals(
                CaptureCodeResume.instance.value.cameraInfo?.homeCountry,
                ignoreCase = true
            )
        }
        owner.services.regionRepository.regions().observe(owner.lifecycleOwner, object : Observer<Array<Region>?> {
            override fun onChanged(regions: Array<Region>?) {
                readHolder.element = regions?.firstOrNull { region ->
                    region.name.equals(
                        CaptureCodeResume.instance.value.cameraInfo?.homeProvince,
                        ignoreCase = true
                    )
                }
                val code = readHolder.element?.code
                // Callback handed to fetch: whatever response arrives, it hides the loader and
                // shows the generic retry error with a dismiss listener that does nothing.
                val displayer: (ProxyResponse) -> Unit = {
                    LoaderController.currentActivity()?.runOnUiThread(HideLoader)
                    DialogHelper.showError(
                        owner.activity,
                        owner.activity.getString(R.string.generic_error_title),
                        owner.activity.getString(R.string.error_retry_generic),
                        NoOpDismissListener
                    )
                }
                if (code != null) {
                    owner.services.locationRepository.fetch(
                        code,
                        displayer
                    )
                } else {
                    LoaderController.currentActivity()?.runOnUiThread(HideLoader)
                    ErrorUtil.showDialog(
                        AbortFlow.findQuirk(owner.activity),
                        OnboardingMessages.ONBOARDING_KO_ADDRESS,
                        ResultListener(owner.activity)
                    )
                }
            }
        })
    }

}
