/*
 * Builds registration-flow requests and hands each one to the inherited send call. Every call uses
 * the application bearer token, an endpoint path, and an ApiRequest naming the expected result
 * class, an optional deserializer, and success and error handlers. Query values go into the
 * endpoint string, and request bodies are assembled as Gson JsonObjects. No method returns a
 * value; the caller's callback reaches it only by being wrapped in those handler objects.
 */
package o

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.net.URLEncoder
import o.RequestSender as ApiClient

public class RegistrationRepository : ApiClient(
) {
    public interface BooleanCallback {
        public fun onResult(

            value: Boolean
        )

        public fun onDone()
    }

    /**
     * Takes a RegistrationResponse; register uses RegistrationCallback instead, which receives a
     * RegistrationResult.
     */
    public interface RegisterCallback {
        public fun onSuccess(
            response: RegistrationResponse
        )

        public fun onError(

            error: ApiError
        )
    }

    /**
     * sendOtp takes this type, so its success side is onDone with no value, even though the reply
     * is parsed as a boolean.
     */
    public interface ErrorCallback {
        public fun onDone()

        public fun onError(

            error: ApiError
        )
    }

    public interface CheckUserCallback {
        public fun onSuccess(
            result: CheckUserResponse
        )

        public fun onError(

            error: ApiError
        )
    }

    /**
     * CardsHandler and ErrorHandler each route a lambda call onto one of these two methods.
     */
    public interface CardCallback {
        public fun onCards(
            cards: Array<Card>
        )

        public fun onError(

            error: ApiError
        )
    }

    public interface CardsCallback {
        public fun onDone()

        public fun onCard(card: Card)
    }

    public interface RegistrationCallback {
        public fun onSuccess(

            response: RegistrationResult
        )

        public fun onError(

            error: ApiError
        )
    }

    public interface IssuesCallback {
        public fun onIssues(
            issues: IssuesResponse
        )

        public fun onError(

            error: ApiError
        )
    }

    public interface ControlModelCallback {
        public fun onModel(
            model: ControlModel
        )

        public fun onFinished()
    }

    public interface VoidCallback {
        public fun onSuccess()

        public fun onError(

            error: ApiError
        )
    }

    public interface StateCallback {
        public fun onState(
            state: StateResponse
        )

        public fun onError(

            error: ApiError
        )
    }
    public fun checkUser(

        attribute: String,
        value: String,
        callback: CheckUserCallback
    ) {
        // Attribute is interpolated into the query string as given; the value is URL-encoded so
        // reserved URL characters stay part of it.
        send(
            bearerToken = TokenType.BEARER_APPLICATION_TOKEN, endPoint = "/vertical/acme/sm/checkuser/1.0.0?attribute=$attribute&value=${URLEncoder.encode(value, "UTF-8")}", parseInfo = ApiRequest(
                CheckUserResponse::class.
            java,
                CheckUserDeserializer(
                    ), CheckUserSuccessHandler(callback), CheckUserErrorHandler(callback))
        )
    }
    private val channelKey: String = "channel"
    private val targetKey: String = "target"
    @JvmField
    public val otpKey: String = "otp"
    @JvmField
    public val smsChannel: String = "SMS"
    @JvmField
    public val userIdKey: String = "userId"
    private val emailKey: String = "email"
    private val passwordKey: String = "password"
    private val birthDateKey: String = "birthDate"
    private val birthCountryKey: String = "birthCountry"
    private val birthProvinceKey: String = "birthProvince"
    private val birthCityKey: String = "birthCity"
    private val homeCountryKey: String = "homeCountry"
    private val homeProvinceKey: String = "homeProvince"
    private val homeZipCodeKey: String = "homeZipCode"
    private val homeCityKey: String = "homeCity"
    private val homeAddressKey: String = "homeAddress"
    private val fiscalCodeKey: String = "fiscalCode"
    private val acceptanceDateKey: String = "acceptanceDate"
    private val termsKey: String = "termsAndConditions"
    @JvmField
    public val otpChannelKey: String = "channelOtp"
    private val operationKey: String = "operation"
    @JvmField
    public val registrationIdKey: String = "registrationId"
    /**
     * Sends a body such as {"channelOtp":"SMS","operation":op,"target":"OTP","registrationId":id},
     * where target is always "OTP" whatever the channel. The reply is parsed as a primitive
     * boolean (Boolean.TYPE) by BooleanDeserializer and given to handlers that wrap the
     * ErrorCallback.
     */
    public final fun sendOtp(

        channelOtp: String,
        operation: String,
        registrationId: String,
        callback: ErrorCallback
    ) {
        val requestBody = JsonObject(

        )
        requestBody.addProperty(otpChannelKey, channelOtp)
        requestBody.addProperty(operationKey, operation)
        requestBody.addProperty(targetKey, "OTP")
        requestBody.addProperty(registrationIdKey, registrationId)
        send(
            bearerToken = TokenType.BEARER_APPLICATION_TOKEN, endPoint = "/vertical/acme/sm/challenge/v2/1.0.0", body = requestBody, parseInfo = ApiRequest(
                (java.lang.Boolean.TYPE), BooleanDeserializer(), SendOtpSuccessHandler(callback), SendOtpErrorHandler(callback))
        )
    }

    /**
     * Builds {"profileType":…,"channel":"MOBILE","user":{…}}. A light registration sends only
     * name, surname, email, password, msisdn and any accepted terms, while isFullRegistration adds
     * fiscal code, sex and the birth and home fields. Name and surname pass through NameFormatter
     * first, and every other value is copied as given. The reply is read as RegistrationResult.
     */
    public final fun register(userProfile: UserProfile, isFullRegistration: Boolean, callback: RegistrationCallback) {
        var userObject: JsonObject
        val requestBody = JsonObject()
        // false gives "LIGHT" and true gives "FULL"; the same flag gates the extra user fields
        // below.
        requestBody.addProperty("profileType", if (!isFullRegistration) "LIGHT" else "FULL")
        requestBody.addProperty(
            channelKey,
            "MOBILE"
        )
        userObject = JsonObject()
        userObject.addProperty("name", NameFormatter.format(userProfile.name))
        userObject.addProperty("surname", NameFormatter.format(userProfile.surname))
        userObject.addProperty(emailKey, userProfile.email)
        userObject.addProperty(passwordKey, userProfile.password)
        userObject.addProperty("msisdn", userProfile.msisdn)
        if (isFullRegistration) {
            userObject.addProperty(fiscalCodeKey, userProfile.fiscalCode)
            userObject.addProperty("sex", userProfile.gender)
            userObject.addProperty(birthDateKey, userProfile.birthDate)
            userObject.addProperty(birthCountryKey, userProfile.birthCountry)
            userObject.addProperty(birthProvinceKey, userProfile.birthProvince)
            userObject.addProperty(birthCityKey, userProfile.birthCity)
            userObject.addProperty(homeCountryKey, userProfile.homeCountry)
            userObject.addProperty(homeProvinceKey, userProfile.homeProvince)
            userObject.addProperty(homeZipCodeKey, userProfile.homeZipCode)
            userObject.addProperty(homeCityKey, userProfile.homeCity)
            userObject.addProperty(homeAddressKey, userProfile.homeAddress)
        }
        val terms = JsonArray(
        )
        val length = userProfile.termsAndConditions.size
        // Each accepted term becomes {"id":…,"acceptanceDate":…} in list order, so two terms give
        // a two-element array.
        for (i in 0 until length) {
            val term = JsonObject(
            )
            term.addProperty("id", userProfile.termsAndConditions[i].id)
            term.addProperty(acceptanceDateKey, userProfile.termsAndConditions[i].acceptanceDate)
            terms.add(term)
        }
        // An empty terms list leaves the termsAndConditions key out of the user object entirely
        // instead of sending [].
        if (terms.size() > 0) userObject.add(
            termsKey, terms
        )
        requestBody.add("user", userObject)
        send(
            bearerToken = TokenType.BEARER_APPLICATION_TOKEN, endPoint = "/vertical/acme/sm/registrations/v2/1.0.0", body = requestBody, parseInfo = ApiRequest(
                RegistrationResult::class.java, RegistrationDeserializer(), RegistrationSuccessHandler(callback), RegistrationErrorHandler(callback))
        )
    }

    /**
     * Unlike the other requests, it takes plain Kotlin lambdas, passes null where the others give
     * a deserializer, and passes no body; the lambdas reach the caller only through the two
     * wrapping handlers.
     */
    public fun loadFrequentSearch(response: (FrequentSearchResponse) -> Unit, error: (ApiError) -> Unit) {
        send(
            endPoint = "/vertical/acme/wrapper/frequent-search/1.0.0/", bearerToken = TokenType.BEARER_APPLICATION_TOKEN, parseInfo = ApiRequest(
                FrequentSearchResponse::class.java, null, FrequentSearchSuccessHandler(response), FrequentSearchErrorHandler(error))
        )
    }
}
