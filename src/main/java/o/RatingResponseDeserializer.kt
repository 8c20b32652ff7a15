package o

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** Keeps a rating endpoint's answer whole in a [RatingResponse]. */
class RatingResponseDeserializer : JsonDeserializer<RatingResponse> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?) = RatingResponse(json)
}
