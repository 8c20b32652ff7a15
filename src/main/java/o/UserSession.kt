package o

import app.UserData
import app.UserType
import java.util.concurrent.atomic.AtomicLong
import app.getInstance
import app.cards
import app.userProfile

/**
 * The session of the logged-in user. Once its time has run out (SystemDateManager marks it
 * expired after 5 minutes without activity), screens that need a session ask for the login again.
 */
class UserSession(var user: UserData? = null) {

    /** Time of the login, -1 once the session is over. */
    val timestamp = AtomicLong(-1L)

    /** How many payment cards the user may save, when the backend sets a limit. */
    var limit: CardsLimit? = null

    val userType: UserType? get() = user?.userType

    /** The logged-in user's IVR code, which the in-shop recharge's data carry. */
    val ivrCode: String? get() = user?.ivrCode

    /** The logged-in user's home address, which the address check sends. */
    val homeCity: String? get() = user?.homeCity
    val homeZipCode: String? get() = user?.homeZipCode
    val homeAddress: String? get() = user?.homeAddress

    /** This session while somebody is logged in, else null (as [SessionHolder.session]). */
    val session: UserSession? get() = takeIf { user != null }

    /** The logged-in customer's name and surname, as the refund screens greet them. */
    val customerIdentity: UserData? get() = user

    /** The logged-in user, whose id the checkout sends as its amount code. */
    val data: UserData? get() = user

    /** The user's profile as the profile screens read it (the logged-in user), settings, and the answer of the last login. */
    var profile: UserData?
        get() = user
        set(value) {
            user = value
        }
    var settings: Any? = null
    var details: Any? = null
    var loginResponse: LoginResponse? = null
    /** The logged-in user, as the archive's session check reads it (null while nobody is logged in). */
    val context: UserData? get() = user
    /** The logged-in user's line and contact, as the card portal's login link reads them (msisdn, phone). */
    val lineInfo: UserData? get() = user
    val contact: UserData? get() = user
    /** The user's prepaid card, as the movements read it: the main card of [cardsInfo]. */
    val card: PrepaidCard? get() = cardsInfo?.getCurrentCard()?.let { PrepaidCard(it.cardId, it.cardPurchaseDate, it.cardStatus) }

    /** The user's cards once loaded (app.CardSession), under the names the card screens use. */
    val cardsInfo: app.CardList? get() = app.CardSession.getInstance().value.cards
    val USERINFO: app.CardList? get() = cardsInfo

    /** The logged-in user with their cards (the session's CardSession), as the bank transfer reads them. */
    val userProfile: CardProfile? get() = user?.let { CardProfile(it) }

    companion object {
        @JvmStatic
        val instance = UserSession()

        @JvmStatic
        fun isExpired(): Boolean = UserData.isSessionExpired()

        /** Ends the session: no user, no login time. */
        @JvmStatic
        fun clearSession() {
            instance.user = null
            app.CardSession.getInstance().value.cards = null
            app.CardSession.getInstance().value.userProfile = null
            instance.timestamp.set(-1L)
        }
    }
}
