package o

import app.cards
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import app.getInstance

// The card client's (o/ExcludedSupportedSizesQuirk.kt) names for the session, the answers that it
// reads and their readers.

/** The session's holder, whose card list tells a signed-in user from a guest. */
typealias AppHolder = ZoomHolder

/** The logged-in user's cards (none for a guest): the session's list, made when first needed. */
val ZoomHolder.activeCard: app.CardList?
    get() = UserSession.instance.user?.let { app.CardSession.getInstance().value.run { cards ?: app.CardList().also { cards = it } } }

typealias ActiveCardResponse = app.FilteredCards
typealias DiscoverCardResponse = CardDiscoverViewModel.Content
typealias TransactionCategory = TransactionCategoryDetail
typealias PortalContentType = app.LandingPopup.LandingContentKey
typealias PortalContentResponse = app.LandingContentResponse
typealias AppContentResponse = app.LandingAppContentResponse
typealias ConfigListResponse = app.LandingListResponse
typealias ConditionsResponse = app.LandingConditionsResponse

/** The backend's date and time (/wrapper/system-datetime). */
class SystemDateTimeResponse(val systemDateTime: String? = null, val timestamp: Long = 0)

/** Reads an answer into the type that it is registered for, as it comes. */
class AnswerReader<T> : JsonDeserializer<T> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): T = Gson().fromJson(json, typeOfT)
}

typealias DeviceQuirksLoader = AnswerReader<Boolean>
typealias DeferrableStopper = AnswerReader<PortalContentResponse>
typealias CaptureSessionImpl = AnswerReader<AppContentResponse>
typealias OpenerImpl = AnswerReader<ConfigListResponse>
typealias CaptureSessionCallback = AnswerReader<ConditionsResponse>
typealias OpenerBuilder = AnswerReader<SystemDateTimeResponse>
