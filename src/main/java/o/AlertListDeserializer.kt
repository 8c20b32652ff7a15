/*
 * Turns a Gson JSON tree into an array of NewsItem by reading each object in the root's "list"
 * array, taking id, title, description and imgUrl from it through JsonStringReader.
 */
package o

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class AlertListDeserializer : JsonDeserializer<Array<NewsItem>> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Array<NewsItem> {
        val NewsList: ArrayList<NewsItem> = arrayListOf()

        // A null root, or a "list" that is absent or not an array, gives an empty array; a missing
        // id becomes "" instead of null.
        json?.asJsonObject?.get("list")?.also {
            if(it.isJsonArray) {
                it.asJsonArray.forEachIndexed { _, element->
                    NewsList.add(NewsItem(
                            JsonStringReader.read(element.asJsonObject,"id","")?:"",
                            JsonStringReader.read(element.asJsonObject,"title"),
                            JsonStringReader.read(element.asJsonObject,"description"),
                            JsonStringReader.read(element.asJsonObject,"imgUrl")))
                }
            }
        }

        return NewsList.toTypedArray()
    }
}
