package o

import kotlin.jvm.internal.Lambda

/** Posts a [ProfileData] onto the same data as [RatioPublisher]. */
class RatioPublisherAlt(
    private val owner: ProfileScreen
) : Lambda<Unit>(1), (ProfileData) -> Unit {
    override fun invoke(value: ProfileData) {
        // Same target as RatioPublisher; a null mediaItem drops the value.
        owner.profileViewModel
            .mediaItem
            ?.postValue(value)
    }
}
