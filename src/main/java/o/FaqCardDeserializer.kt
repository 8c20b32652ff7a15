/*
 * Gson deserializer that builds a FaqCard from a JSON object. It reads three text fields and a
 * "lista" array, and each item's "entry" string becomes a list element in order. A null element
 * yields an empty card.
 */
package o

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class FaqCardDeserializer : JsonDeserializer<FaqCard> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): FaqCard {
        json?.apply {
            val modalitaRichiesta = JsonHelper.getString(this.asJsonObject, "testo_modalita_richiesta")
            val testoCarta = JsonHelper.getString(this.asJsonObject, "testo_carta")
            val immagineCarta = JsonHelper.getString(this.asJsonObject, "immagine_carta")

            val lista = JsonHelper.getArray(this.asJsonObject, "lista")

            // The array is sized to lista and filled by index, so order follows the JSON; two
            // items give a two-slot array.
            val faqCards = arrayOfNulls<String>(lista.size())
            for (i in 0 until lista.size()) {
                val line = lista[i]
                val entry = line.asJsonObject.get("entry")
                val text = entry.asString
                faqCards[i] = text
            }

            return FaqCard(testoModalitaRichiesta = modalitaRichiesta, testoCarta = testoCarta, immagineCarta = immagineCarta, lista = faqCards)
        }
        // Reached only when json is null.
        return FaqCard(testoModalitaRichiesta = null, testoCarta = null, immagineCarta = null, lista = arrayOfNulls<String>(0))
    }
}
