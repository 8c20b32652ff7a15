/*
 * Gson deserializer that turns a response object into a CategoryAmount array sorted by ascending
 * categoryId. findArray scans the ConfigKey values in the order values() returns them and keeps
 * the first key whose array is non-empty. Each element is then read field by field through
 * JsonFieldReader, with zero or empty defaults for missing fields.
 */
package app

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class CategoryAmountDeserializer : JsonDeserializer<Array<CategoryAmount>> {

    // returns the first non-empty array stored under one of the ConfigKey values
    private fun findArray(response: JsonElement): JsonArray? {
        for (key in ConfigKey.values()) {
            // An empty array under a key falls through to the next key, and null is returned when
            // every key is empty; asJsonObject throws if the response is not a JSON object.
            if (JsonFieldReader.getArray(response.asJsonObject, key.value).size() > 0)
                return JsonFieldReader.getArray(response.asJsonObject, key.value)
        }
        return null
    }

    /**
     * Gson calls this to deserialize a json's response.
     *
     * @param json the json data to deserialize
     * @return the Result deserialized object.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ):  Array<CategoryAmount> {
        val parameters: MutableList<CategoryAmount> = mutableListOf()
        // A null element or a response with no non-empty array yields an empty array, not an
        // exception.
        if (json == null) {
            return emptyArray()
        }
        val jsonArray: JsonArray? = findArray(json)
        if (jsonArray == null) {
            return emptyArray()
        }

        if (jsonArray.isJsonArray) {
            for (item in jsonArray) {
                parameters.add(
                    CategoryAmount(
                        categoryId = JsonFieldReader.getInt(item.asJsonObject, "categoryId", 0),
                        percentAmount = JsonFieldReader.getFloat(item.asJsonObject, "percentAmount", 0f),
                        categoryName = JsonFieldReader.getString(item.asJsonObject, "categoryName", null)?:"",
                        amount = JsonFieldReader.getFloat(item.asJsonObject, "amount", 0f),
                    )
                )
            }
            // Sorting is skipped for zero or one element; for example, categoryIds 5 then 2 come
            // out as 2 then 5.
            if (parameters.size > 1)
                parameters.sortWith(CategoryIdComparator())
        }
        return parameters.toTypedArray()

    }
}
