package app

import o.UserSession

/** The card data of the session: the user's cards once loaded, and the account they belong to. */
class CardSession {
    var cards: CardList? = null

    val account: UserData? get() = UserSession.instance.user
    val customer: UserData? get() = account

    /** The user's full profile (personal data, accepted terms), once read from the backend. */
    var userProfile: o.UserProfile? = null

    /** The account under the onboarding's names. */
    val user: UserData? get() = account
    val userInfo: UserData? get() = account

    /** The card purchase in progress (the onboarding's last answer), kept to resume it. */
    var session: OnboardingSession? = null
    val sessionBundle: OnboardingSession? get() = session

    /** What the purchase kept on the way, dropped when it ends (o/OsFinalFeedbackFragment.kt). */
    var baseImage: Any? = null
    var purchaseScheme: Any? = null
    var filterName: Any? = null

    companion object {
        private val session = lazy { CardSession() }

        @JvmStatic
        fun getInstance(): Lazy<CardSession> = session
    }
}
