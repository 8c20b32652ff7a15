/*
 * Gson deserializer that builds an ItemInfo from ten string fields of a JSON object, each read
 * through JsonHelper.getString with a null default. A null element yields an ItemInfo whose fields
 * are all null.
 */
package o

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ItemDeserializer : JsonDeserializer<ItemInfo> {

    override fun deserialize(je: JsonElement?, type: Type?, jdc: JsonDeserializationContext?): ItemInfo {
        if(je != null) {
            // Gson's asJsonObject throws IllegalStateException when the element is not an object,
            // JsonNull included.
            val testo = JsonHelper.getString(je.asJsonObject, "testo_punti_vendita", null)
            val android_link = JsonHelper.getString(je.asJsonObject, "link_android", null)
            val icon = JsonHelper.getString(je.asJsonObject,"icona", null)
            val title = JsonHelper.getString(je.asJsonObject,"titolo_app", null)
            val icon_cell = JsonHelper.getString(je.asJsonObject, "icona_cell", null)
            val desc = JsonHelper.getString(je.asJsonObject, "testo", null)
            val ios_link = JsonHelper.getString(je.asJsonObject, "link_ios", null)
            val description = JsonHelper.getString(je.asJsonObject, "testo_app", null)
            val info = JsonHelper.getString(je.asJsonObject, "info", null)
            val qr = JsonHelper.getString(je.asJsonObject, "qr", null)
            // Arguments are passed by position, so this order must match ItemInfo's constructor
            // parameters.
            return ItemInfo(testo, android_link, icon, title, icon_cell, desc, ios_link, description, info, qr)
        } else {
            return ItemInfo(null,null,null,null,null,null,null,null,null,null)
        }
    }
}
