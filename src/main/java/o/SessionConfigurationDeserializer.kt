/*
 * Turns a JSON array of objects into an array of CatalogEntry for Gson, building one entry per
 * element from four fields. A null input returns an empty array, and so does any JSON value that
 * is not an array, because the loop is skipped and the list stays empty.
 */
package o

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.util.ArrayList

class SessionConfigurationDeserializer : JsonDeserializer<Array<CatalogEntry>> {
    override fun deserialize(jsonElement: JsonElement?, type: Type?, jsonDeserializationContext: JsonDeserializationContext?): Array<CatalogEntry> {
        if (jsonElement != null) {
            val arrayList = ArrayList<CatalogEntry>()
            if (jsonElement.isJsonArray) {
                val jsonArray = jsonElement.asJsonArray
                for (element in jsonArray) {
                    // Each element must be a JSON object, since asJsonObject throws on other
                    // element types. A missing description stays null, a missing id becomes an
                    // empty string, and both flags default to false.
                    val description = JsonHelper.getString(element.asJsonObject, "descrizione", null)
                    val id = JsonHelper.getString(element.asJsonObject, "id", null) ?: ""
                    val inPromotion = JsonHelper.getBoolean(element.asJsonObject, "flagInPromozione", false)
                    val present = JsonHelper.getBoolean(element.asJsonObject, "flagPresente", false)
                    arrayList.add(CatalogEntry(description, id, inPromotion, present))
                }
            }

            return arrayList.toTypedArray()
        }
        return emptyArray();
    }
}
