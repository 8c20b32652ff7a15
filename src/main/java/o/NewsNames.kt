package o

import com.google.gson.JsonObject

// The news list's reader (o/AlertListDeserializer.kt) under the names that it uses.
typealias NewsItem = app.NewsPromotion
typealias NewsPromotionViewModel = NotificationsViewModel

/** A string of a news item: [JsonReaders.getString] (an empty or absent value gives [default]). */
object JsonStringReader {
    fun read(item: JsonObject, name: String?, default: String? = null): String? = JsonReaders.getString(item, name, default)
}
