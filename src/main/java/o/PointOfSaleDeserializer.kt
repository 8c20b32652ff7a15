/*
 * Turns a JSON array of point-of-sale records into an Array<PointOfSale>, reading each field by
 * name through JsonFieldReader with null or Float.MIN_VALUE defaults. It also builds display
 * strings for the address and the opening hours.
 */
package o

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class PointOfSaleDeserializer : JsonDeserializer<Array<PointOfSale>> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Array<PointOfSale> {
        val ret = ArrayList<PointOfSale>()

        // Null or non-array input, such as a single object, falls through to the empty array at
        // the end instead of failing.
        if (json != null && json.isJsonArray) {

            // Each element must be a JSON object, because asJsonObject throws on anything else.
            json.asJsonArray.forEach {

                val telefono: String? = JsonFieldReader.readString(json = it.asJsonObject, fieldName = "telefono", defaultValue = null)
                val insegna: String? = JsonFieldReader.readString(json = it.asJsonObject, fieldName = "descrizioneInsegna", defaultValue = null)
                val comune: String? = JsonFieldReader.readString(json = it.asJsonObject, fieldName = "comune", defaultValue = null)
                val desc: String? = JsonFieldReader.readString(json = it.asJsonObject, fieldName = "description", defaultValue = null)
                val stradaName: String? = JsonFieldReader.readString(json = it.asJsonObject, fieldName = "nomeStrada", defaultValue = null)
                val numStrada: String? = JsonFieldReader.readString(json = it.asJsonObject, fieldName = "numeroCivico", defaultValue = null)
                // String templates print null as "null", so a record with no street or number
                // gives "null, null".
                val address = "$stradaName, $numStrada"
                val cap = JsonFieldReader.readString(json = it.asJsonObject, fieldName = "cap", defaultValue = null)
                val email = JsonFieldReader.readString(json = it.asJsonObject, fieldName = "email", defaultValue = null)
                val aperturaMattina = JsonFieldReader.readString(json = it.asJsonObject, fieldName = "orarioAperturaAM", defaultValue = null)
                val chiusuraMattina = JsonFieldReader.readString(json = it.asJsonObject, fieldName = "orarioChiusuraAM", defaultValue = null)
                val aperturaPomeriggio = JsonFieldReader.readString(json = it.asJsonObject, fieldName = "orarioAperturaPM", defaultValue = null)
                val chiusuraPomeriggio = JsonFieldReader.readString(json = it.asJsonObject, fieldName = "orarioChiusuraPM", defaultValue = null)

                // With AM 08:00–12:30 and PM 15:00–19:00 this gives "08:00 - 12:30/ 15:00 -
                // 19:00"; missing times show as "null".
                val orari = "$aperturaMattina - $chiusuraMattina/ $aperturaPomeriggio - $chiusuraPomeriggio"
                // Float.MIN_VALUE is the smallest positive Float, not a negative number, so a
                // missing coordinate defaults to a value just above zero.
                val latitudine = JsonFieldReader.readDouble(json = it.asJsonObject, fieldName = "latitudine", defaultValue = Float.MIN_VALUE)
                val longitudine = JsonFieldReader.readDouble(json = it.asJsonObject, fieldName = "longitudine", defaultValue = Float.MIN_VALUE)
                val distanza = JsonFieldReader.readDouble(json = it.asJsonObject, fieldName = "distanza", defaultValue = Float.MIN_VALUE)

                // The parameter name addreess is the constructor's own spelling.
                ret.add(PointOfSale(addreess = address, email = email, orari = orari, latitude = latitudine, longitude = longitudine, distance = distanza, insegna = insegna, telefono = telefono, descrizione = desc, comune = comune, cap = cap))

            }
            // Records keep the order of the input array.
            return ret.toTypedArray()
        }
        return emptyArray()
    }
}
