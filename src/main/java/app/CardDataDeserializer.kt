/*
 * Builds CardData from a JSON element: imgUrl, title and description are read as strings with an
 * empty default, and each buttons entry becomes a CardButton.
 */
package app

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a card with its image url, title, description and buttons.
 */
class CardDataDeserializer : JsonDeserializer<CardData> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ) = CardData(
        JsonUtils.readString(JsonUtils.item(json), "imgUrl", ""),
        JsonUtils.readString(JsonUtils.item(json), "title", ""),
        JsonUtils.readString(JsonUtils.item(json), "description", ""),
        arrayListOf<CardButton>().apply {
            JsonUtils.readArray(JsonUtils.element(json), "buttons").forEach {
                // Label and cta default to null, and a button is added either way, so each array
                // entry yields one button in array order.
                JsonUtils.readString(JsonUtils.item(it), "label", null).let { text ->
                    JsonUtils.readString(JsonUtils.item(it), "cta", null).let { action ->
                        add(CardButton(text, action))
                    }
                }
            }
        }
    )

}
