package o

import app.UserData

/** The logged-in user's profile ([loyaltyStatus]): the user of the current session, null while nobody is logged in. */
class LoyaltyModule private constructor() {
    val loyaltyStatus: UserData?
        get() = SessionHolder.instance.session?.user

    companion object {
        @JvmStatic
        val instance = LoyaltyModule()
    }
}
