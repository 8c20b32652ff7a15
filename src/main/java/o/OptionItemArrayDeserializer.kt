/*
 * Builds an array of OptionItem from a Gson JSON array, reading each element's id and description
 * through JsonValues with 0 and null as the fallbacks passed.
 */
package o

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class OptionItemArrayDeserializer : JsonDeserializer<Array<OptionItem>> {
	override fun deserialize(jsonContent: JsonElement?, type: Type?,
	                         context: JsonDeserializationContext?): Array<OptionItem> {
		val adapters = mutableListOf<OptionItem>()
		// A null or non-array input gives an empty array, not an error; an element that is not an
		// object makes asJsonObject throw.
		if (jsonContent == null || !jsonContent.isJsonArray) {
			return emptyArray()
		} else {
			val entries = jsonContent.asJsonArray
			for (jsonElement in entries) {
				val id = JsonValues.getInt(jsonElement.asJsonObject, "id", 0)
				val description = JsonValues.getString(jsonElement.asJsonObject, "description", null)
				val adapter = OptionItem(
						id = id,
						description = description)
				adapters.add(adapter)
			}
			return adapters.toTypedArray()
		}
	}
}
