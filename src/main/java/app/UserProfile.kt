package app

/** The profile of the logged-in user that the push service is tagged with. */
class UserProfile(val userId: Long, val name: String, val ivrCode: String, val birthCity: String) {
    var isLogged: Boolean = false
    var isFull: Boolean = false

    companion object {
        /** A guest: nobody logged in, or a session that has expired. */
        @JvmStatic
        fun isGuest(): Boolean = UserData.isSessionExpired()
    }
}
