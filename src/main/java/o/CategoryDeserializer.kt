package o

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** Reads the backend's category list: `[{"id":1,"description":"Bollette"}, ...]`. */
class CategoryDeserializer : JsonDeserializer<Array<Category>> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Array<Category> =
        json.asJsonArray.map {
            val item = it.asJsonObject
            Category(item.get("id").asInt, item.get("description")?.takeUnless { d -> d.isJsonNull }?.asString)
        }.toTypedArray()
}
