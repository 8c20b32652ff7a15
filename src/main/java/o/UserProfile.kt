/*
 * Holds a user's profile fields, accepted terms and active-card list, and derives card-related
 * answers from them. userStatus() classifies the active cards together with onboardingStatus into
 * a UserStatus, and cardStateCode() turns that status into a number. sortedCards() builds a
 * reordered list of copied cards, so the list inside filteredActiveCards is not itself reordered;
 * firstCard() and secondOrFirstCard() read from that copy. Term lookups scan termsAndConditions in
 * order and stop at the first matching id.
 */
package o

import app.Card as CardInfo
import java.io.Serializable
import java.util.Collections

class UserProfile(

        val userId: Int? = null,
        private val ixmetorId: String? = null,
        val ivrCode: String? = null,
        val profileType: String? = null,

        var name: String? = null,
        var surname: String? = null,
        var email: String? = null,
        var msisdn: String? = null,

        var fiscalCode: String? = null,

        var gender: String? = null,
        var birthDate: String? = null,
        var birthCountry: String? = null,
        var birthProvince: String? = null,
        var birthCity: String? = null,

        var homeCountry: String? = null,
        var homeProvince: String? = null,
        var homeZipCode: String? = null,
        var homeCity: String? = null,
        var homeAddress: String? = null,

        var termsAndConditions: ArrayList<TermAndCondition> = ArrayList(),
        var enabledNotification: Boolean? = null,
        private val accountType: Boolean? = false,
        private var profileImage: String? = null,

        var domicileAddress: String? = null,
        var domicileZipCode: String? = null,
        var domicileCountry: String? = null,
        var domicileProvince: String? = null,
        var domicileCity: String? = null,

        private val contractId: String? = null,
        var isLogged: Boolean = false,
        var isFull:Boolean = false,
        var password: String? = null,

        //fingerprint related
        var fingerprintEnableRequestCount: Int = 0,
        var validationMail: Int = 0,

        var filteredActiveCards: FilteredCards? = null,

        var onboardingStatus: OnboardingStatus = OnboardingStatus.NULL,

        var notificationConfigValue: NotificationConfigValue? = null) : Serializable {

    // Keeps the first term for each id in list order; seenIds.add returns false for an id already
    // seen, so a later term with that id is dropped even when its acceptanceDate differs. For
    // example, [A(d1), B, A(d2)] becomes [A(d1), B].
    fun removeDuplicateTerms() {
        val seenIds = mutableSetOf<String?>()
        val uniqueTerms = termsAndConditions.filter { seenIds.add(it.id) }
        termsAndConditions = ArrayList(uniqueTerms)

    }

    // Only the id is compared, so a matching term counts whether or not it has an acceptanceDate.
    fun hasTerm(flagType: TermFilter): Boolean {
        termsAndConditions.forEach {
            if (it.id == flagType.value) {
                return true
            }
        }
        return false
    }

    // Returns the acceptanceDate of the first term whose id equals flagType.value, or null when no
    // id matches or that term has no date.
    fun termIdFor(flagType: TermFilter): String? {
        termsAndConditions.forEach {
            if (it.id == flagType.value) {
                return it.acceptanceDate
            }
        }
        return null
    }

    var cardManagementType: UserStatus? = null

    /** The user's active cards. */
    val cards: List<CardInfo>? get() = filteredActiveCards?.cardsInfo

    // A null cardStatus gives null, which matches neither value, and a non-numeric status makes
    // toInt() throw.
    private fun isActiveOrInProgress(session: CardInfo): Boolean {
        return session.cardStatus?.toInt() == CardStatus.ACTIVE.value || session.cardStatus?.toInt() == CardStatus.WORK_IN_PROGRESS.value
    }

    // Returns 4 for USER_WD or USER_NEW_CO, 5 for USER_WD_NEW_CO and 3 for any other status;
    // userStatus() is recomputed for each comparison, up to three times.
    fun cardStateCode(): Int {
        return if (userStatus() == UserStatus.USER_WD || userStatus() == UserStatus.USER_NEW_CO){
            0x4
        } else if (userStatus() ==  UserStatus.USER_WD_NEW_CO){
            0x5
        }else 0x3
    }

    // Yields null when there is no card list. Collections.sort is stable, so the order left by
    // readUTF.moveToFront survives only among cards that DateComparator ranks equal, such as two
    // without a parsable date.
    fun sortedCards() = filteredActiveCards?.cardsInfo?.map {
        it.copy()
    }
            ?.let {
                (it as ArrayList<CardInfo>).apply {
                    readUTF.moveToFront(this) { card -> card.cardType.equals(CardType.WIRECARD.value, ignoreCase = true) }

                    if (this.size > 1) {
                        Collections.sort(this, DateComparator())
                    }
                }
            }

    // Example: one active WIRECARD plus one NEW_CARD gives USER_WD_NEW_CO, while a lone active
    // WIRECARD with onboardingStatus CARD_AVAILABLE gives USER_WD_NEW_CO_AVAILABLE. A missing list
    // falls through to the same result as an empty one.
    fun userStatus(): UserStatus = filteredActiveCards?.cardsInfo?.let { cards ->
        when(cards.size){
            0 -> if(onboardingStatus == OnboardingStatus.CARD_AVAILABLE) UserStatus.USER_NEW_CO else UserStatus.USER_NO_CARD
            1 -> {
                when{
                    cards[0].cardType.equals(CardType.NEW_CARD.value, ignoreCase = true) -> UserStatus.USER_NEW_CO
                    // A WIRECARD card that is neither active nor in progress falls to the else
                    // branch, and only this single-card case can yield USER_WD_OBD_BLOCKED.
                    cards[0].cardType.equals(CardType.WIRECARD.value, ignoreCase = true) && isActiveOrInProgress(cards[0]) -> {
                        if(onboardingStatus == OnboardingStatus.CARD_AVAILABLE) UserStatus.USER_WD_NEW_CO_AVAILABLE else if (isOnboardingBlocked()) UserStatus.USER_WD_OBD_BLOCKED else UserStatus.USER_WD
                    }
                    else -> if(onboardingStatus == OnboardingStatus.CARD_AVAILABLE) UserStatus.USER_NEW_CO else UserStatus.USER_NO_CARD
                }
            }
            else -> {
                cards.let {
                    var containWireCard = false
                    var containsNewCard = false
                    it.forEach { session ->
                        if(session.cardType.equals(CardType.WIRECARD.value, ignoreCase = true) && isActiveOrInProgress(session)){
                            containWireCard = true
                        }else if(session.cardType.equals(CardType.NEW_CARD.value, ignoreCase = true)){
                            containsNewCard = true
                        }
                    }
                    // This return leaves userStatus() directly from inside the inline let.
                    return if(containWireCard && containsNewCard) UserStatus.USER_WD_NEW_CO else if (containWireCard && !containsNewCard) if(onboardingStatus == OnboardingStatus.CARD_AVAILABLE) UserStatus.USER_WD_NEW_CO_AVAILABLE else UserStatus.USER_WD
                    else if(!containWireCard && containsNewCard) UserStatus.USER_NEW_CO else UserStatus.USER_NO_CARD
                }
            }
        }
    } ?:if(onboardingStatus == OnboardingStatus.CARD_AVAILABLE) UserStatus.USER_NEW_CO else UserStatus.USER_NO_CARD

    // A null impl makes both holder checks false, so an ONGOING status then counts as not blocked.
    private fun isOnboardingBlocked():Boolean{
        if(onboardingStatus == OnboardingStatus.ONGOING){
            val manageDigitalOnBoardingFailedStatus = ZoomControlState.holder().value.impl?.remoteRecognitionStatusTdc.equals(RemoteRecognitionStatus.FAILED_BACKOFFICE.name)
            if(manageDigitalOnBoardingFailedStatus) {
                val tpay042 = ZoomControlState.holder().value.impl?.manageDigitalOnBoardingStatus.equals(DigitalOnboardingStatus.REMOTE_RECOGNITION_KO_AFTER_FEA.name)
                if(tpay042)
                    return true
            }
        }
        return onboardingStatus == OnboardingStatus.PENDING || onboardingStatus == OnboardingStatus.COMPLETED
    }

    fun firstCard(): CardInfo?{
        return sortedCards()?.firstOrNull()
    }

    // Returns the second sorted card when there are at least two, otherwise the first, or null for
    // no cards.
    fun secondOrFirstCard(): CardInfo? {
        return sortedCards()?.let {
            if (it.size > 1) {
                return@let it[1]
            }
            return@let it.firstOrNull()
        }
    }

    // Matches cardType exactly, unlike userStatus(), and takes the last match, or an empty string
    // when none matches.
    fun newCardId(): String {
        return filteredActiveCards?.cardsInfo?.lastOrNull { session ->
            session.cardType == CardType.NEW_CARD.value
        }?.cardId.orEmpty()
    }

    // Takes the first NEW_CARD match, so with two such cards this and newCardId() describe
    // different cards.
    fun newCardStatus(): String {
        return filteredActiveCards?.cardsInfo?.firstOrNull { session ->
            session.cardType == CardType.NEW_CARD.value
        }?.cardStatus ?: "0"
    }

    // Equality and hashCode cover both id and acceptanceDate, whereas removeDuplicateTerms()
    // compares ids only.
    class TermAndCondition(val id: String, val acceptanceDate: String?) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TermAndCondition) return false

            return id == other.id && acceptanceDate == other.acceptanceDate
        }

        override fun hashCode(): Int {
            return id.hashCode() * 31 + (acceptanceDate?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "TermAndCondition(id=$id, acceptanceDate=$acceptanceDate)"
        }

    }

    companion object {
        /** A guest: nobody logged in, or a session that has expired. */
        @JvmStatic
        fun isGuest(): Boolean = app.UserData.isSessionExpired()
    }

}
