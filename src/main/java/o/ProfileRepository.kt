package o

import app.CardRepository

/** The user's profile as the card screens need it: the session's user with their cards loaded again. */
class ProfileRepository(private val viewModel: ProfileViewModel) {
    fun load(userId: Long, onFailed: (ProfileLoadError) -> Unit, onCompleted: (ProfileLoadResult) -> Unit) =
        CardRepository().loadCards(userId, null, {
            val user = UserSession.instance.user
            if (user != null) {
                viewModel.profileLiveData.value = user
                onCompleted(user)
            }
        }, onFailed)

    companion object {
        /** The session, whose profile the card setup reads. */
        @JvmStatic
        val instance: Lazy<UserSession> get() = SessionHolder.current()
    }
}
