package o

import kotlin.jvm.internal.Lambda

/** Posts a [ProfileData] onto the profile view model's media item data. */
internal class RatioPublisher(
    private val owner: ProfileScreen
) : Lambda<Unit>(1), (ProfileData) -> Unit {
    override fun invoke(value: ProfileData) {
        // A null mediaItem drops the value without any error.
        owner.profileViewModel
            .mediaItem
            ?.postValue(value)
    }
}
