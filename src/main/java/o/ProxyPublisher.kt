package o

import kotlin.jvm.internal.Lambda

/** Posts the value onto the profile view model's search result data. */
class ProxyPublisher(
    private val owner: ProfileScreen
) : Lambda<Unit>(1), (ImageAvailableProxy?) -> Unit {
    override fun invoke(value: ImageAvailableProxy?) {
        // A null value is posted as is, so observers must handle null.
        owner.profileViewModel
            .searchResult
            .postValue(value)
    }
}
