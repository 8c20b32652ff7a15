/*
 * Gson deserializer that turns a JSON array of objects into a CountryListResponse holding each
 * object's "country" string in array order; a missing element or a JSON primitive gives an empty
 * list.
 */
package o

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class CountryListDeserializer : JsonDeserializer<CountryListResponse> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): CountryListResponse {
        json?.let {

            if (json.isJsonPrimitive) {
                return CountryListResponse(ArrayList<String>())
            }

            // Any element that is neither null nor primitive is cast to an array here, so a JSON
            // null or object makes this cast throw.
            val array = json as JsonArray

            val countriesList: ArrayList<String> = ArrayList<String>()

            for (countryJsonObject in array) {
                // An object without "country" adds the default given here, so the list keeps one
                // entry per array element.
                val countryName = JsonValues.getString(countryJsonObject.asJsonObject, "country", "")
                countriesList.add(countryName)
            }

            return CountryListResponse(countriesList)
        }

        return CountryListResponse(ArrayList<String>())
    }
}
