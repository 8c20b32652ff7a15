package app

import it.albelor.helpers.utils.SharedPreferencesManager
import java.io.Serializable

/**
 * Serializable, so the field set forms the stored shape of a user; the no-argument form leaves the
 * user not logged in.
 */
class UserData() : Serializable {

    /**
     * Flag used to know if user has NCP or not
     */
    var hasNCP = false

    /**
     * Flag used to know if the notification popup was shown in this session
     */
    var notificationPopupShownForSession = false

    /**
     * User first name
     */
    var name = ""

    /**
     * User last name
     */
    var surname = ""

    /**
     * User email
     */
    var email = ""

    /**
     * Profile photo Uri
     */
    private var uriPhoto = ""

    /**
     * The type of user
     */
    var userType: UserType = UserType.LIGHT

    /**
     * User phone number
     */
    var phone = ""

    /** The phone number as the line's MSISDN; null while none is known. */
    val msisdn: String? get() = phone.ifEmpty { null }

    /**
     * User IVR code
     */
    var ivrCode = ""

    /**
     * User provider
     */
    private var sub = ""

    /**
     * The ID of user
     */
    var id: Long = 0

    /**
     * Flag used to know if user is logged
     */
    var isLogged = false

    /**
     * Flag to know if the user has completed the GDPR
     */
    var isGDPRCompleted = false

    /**
     * How many times the user was asked to turn fingerprint access on (3: not asked again)
     */
    var fingerprintEnableRequestCount = 0

    /**
     * Where the user lives (country, province, city, zip code, street and number), as the onboarding's address check matches it
     */
    var homeCountry: String? = null
    var homeProvince: String? = null
    var homeCity: String? = null
    var homeZipCode: String? = null
    var homeAddress: String? = null

    /**
     * The user's tax code: the identity provider's subject
     */
    val fiscalCode: String get() = sub

    /**
     * Every null argument falls back to zero, empty text or LIGHT, and any object built here is
     * marked logged in, even with a zero id.
     */
    constructor(
        mId: Long?,
        mName: String?,
        mSurname: String?,
        mEmail: String?,
        mUriPhoto: String?,
        mUserType: UserType?,
        mPhone: String?,
        mIvrCode: String?,
        mProvider: String?,
        mGDPR: Boolean
    ) : this() {

        this.id = mId ?: 0
        this.name = mName ?: ""
        this.surname = mSurname ?: ""
        this.email = mEmail ?: ""
        this.uriPhoto = mUriPhoto ?: ""
        this.isLogged = true
        this.userType = mUserType ?: UserType.LIGHT
        this.phone = mPhone ?: ""
        this.ivrCode = mIvrCode ?: ""
        this.sub = mProvider ?: ""
        this.isGDPRCompleted = mGDPR
    }

    companion object {

        /**
         * Reads the session expired flag from the preferences
         *
         * @return true if the stored flag is "true"
         */
        @JvmStatic
        fun isSessionExpired(): Boolean {
            // The flag is stored as a string, so only a stored "true" (any case) counts as
            // expired; a missing value means not expired.
            val isSessionExpired = SharedPreferencesManager.getDefaultInstance().get("SESSION_EXPIRED_WATCHER") as String?

            return isSessionExpired != null && isSessionExpired.toBoolean()
        }
    }
}
