package app

import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref
import o.ApiConstants
import o.ResponseParser
import o.WrapperApiClient

/**
 * Picks the country and the region of the user's home among the backend's countries, then loads
 * the provinces (/wrapper/ncp/provinces) into the flow's state, where the address step matches the
 * user's province.
 */
class ResidenceLookupObserver(
    private val flow: OnboardingFlowHelper,
    private val country: Ref.ObjectRef<Country?>,
    private val region: Ref.ObjectRef<Region?>,
) : Observer<Array<Country>?> {
    override fun onChanged(value: Array<Country>?) {
        val user = CardSession.getInstance().value.userInfo
        country.element = value?.firstOrNull { it.name.equals(user?.homeCountry, true) }
        region.element = user?.homeProvince?.let { Region(name = it) }
        WrapperApiClient().get(
            ApiConstants.BEARER_USER_TOKEN, "/vertical/ixmetor/wrapper/ncp/provinces/1.0.0",
            ResponseParser(Array<Province>::class.java, { flow.osViewModel.current.provinces.postValue(it.toList()) }, { flow.current() })
        )
    }
}
