/*
 * Gson deserializer that turns a JSON array of payment-instrument objects into a
 * PaymentInstrumentList of CreditCard entries. deserialize only hands off to parse. For each
 * object, parse reads the fields through JsonHelper, using null or false as defaults, and splits
 * the "yyyy/MM" expiry into a month and a year. It then looks up the vendor in Configurator and
 * picks a PaymentMethod id for the card type. A null element gives an empty list.
 */
package o

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import o.CreditCard as Card
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ItemListDeserializer : JsonDeserializer<Any?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PaymentInstrumentList {
        return this.parse(json)
    }

    /**
     * The result is built fresh on each call, so no state is shared between deserializations.
     */
    private fun parse(element: JsonElement?): PaymentInstrumentList {
        val items = PaymentInstrumentList()
        if (element == null) return items
        // The element must be a JSON array, and each child must be a JSON object, or the Gson
        // accessor throws.
        val list = element.asJsonArray ?: return items
        for (child in list) {
            val o = child.asJsonObject
            val payInstrId = JsonHelper.getString(o, "payInstrId", null as String?)
            val vendorName = JsonHelper.getString(o, "vendor", null as String?)
            val holder = JsonHelper.getString(o, "cardHolder", null as String?)
            val number = JsonHelper.getString(o, "maskedIdentifier", null as String?)
            val favourite = JsonHelper.getBoolean(o, "favourite", false)
            val albeLor = JsonHelper.getBoolean(o, "ixmetorCard", false)
            val expiryDate = JsonHelper.getString(o, "expiryDate", null as String?)
            val brand = JsonHelper.getString(o, "brand", null as String?)
            var month = 0
            var year = 0
            // A missing or empty expiry leaves month and year at 0, and so does a ParseException.
            if (expiryDate != null && expiryDate.isNotEmpty()) {
                val sdf = SimpleDateFormat("yyyy/MM", Locale.ITALIAN)
                try {
                    // If parse returns null, the current date is used instead.
                    val expiry = sdf.parse(expiryDate) ?: Date()
                    val expiryCalendar = Calendar.getInstance()
                    expiryCalendar.time = expiry
                    // Calendar.MONTH counts from zero, so a string whose MM part is 03 gives 2
                    // here, and month becomes 3.
                    month = expiryCalendar[Calendar.MONTH] + 1
                    year = expiryCalendar[Calendar.YEAR]
                } catch (ignored: ParseException) {
                }
            }
            val repository = Configurator.getInstance()
            // Every vendor name must resolve in the configured vendors, or the !! throws and the
            // whole list fails.
            val vendor = repository.vendors.getVendor(vendorName)!!
            vendor.isIxmetorCard = albeLor
            // The Ixmetor flag wins over the brand: a Ixmetor card is always IXMETOR_CARD even if the
            // brand matches "ncp".
            val type = if (albeLor) PaymentMethod.IXMETOR_CARD.id else if (
                BrandChecks.matches(
                    brand,
                    "ncp",
                    true
                )
            ) PaymentMethod.NCP.id else PaymentMethod.CARD.id
            // Cards are added in the same order as they appear in the array.
            items.add(
                Card(
                    payInstrId,
                    number,
                    month,
                    year,
                    vendor,
                    holder,
                    favourite,
                    type,
                    brand
                )
            )
        }
        return items
    }
}
