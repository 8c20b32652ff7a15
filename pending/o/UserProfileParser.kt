/*
 * Turns JSON from identity claims and from option and date payloads into app objects. parse reads
 * each claim from one JSON object through JsonFieldReader, maps memberOf to a ProfileType and
 * builds a UserProfile. It also stores that profile in UserProfileStore.current. The two nested
 * JsonDeserializer classes are Gson deserializers: one builds an OptionsPage from the lista array,
 * the other turns a date string into a DateValue in epoch milliseconds.
 */
package o

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import android.text.TextUtils
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class UserProfileParser {
    companion object {
        /**
         * Every read calls json.asJsonObject, so an element that is not a JSON object throws
         * before any field is read.
         */
        fun parse(json: JsonElement): UserProfile {
            val otherIpPhone = JsonFieldReader.getLong(json.asJsonObject, "http://wso2.org/oidc/claim/otherIpPhone", 0L)
            val id = JsonFieldReader.getString(json.asJsonObject, "http://wso2.org/oidc/claim/personalTitle", null)
            val profileName = JsonFieldReader.getString(json.asJsonObject, "http://wso2.org/oidc/claim/givenname", null)
            val name = JsonFieldReader.getString(json.asJsonObject, "http://wso2.org/oidc/claim/lastname", null)
            val email = JsonFieldReader.getString(json.asJsonObject, "http://wso2.org/oidc/claim/emailaddress", null)
            val phoneNumber = JsonFieldReader.getString(json.asJsonObject, "http://wso2.org/oidc/claim/mobile", null)
            val bank = JsonFieldReader.getString(json.asJsonObject, "http://wso2.org/oidc/claim/labeledURI", null)
            val memberOf = JsonFieldReader.getString(json.asJsonObject, "http://wso2.org/oidc/claim/memberOf", null)
            val fiscalCode = JsonFieldReader.getString(json.asJsonObject, "sub", null)
            val printable = JsonFieldReader.getString(json.asJsonObject, "http://wso2.org/oidc/claim/displayNamePrintable", null)
            // The memberOf claim decides the profile type; unmatched groups fall back to LIGHT
            var userType: ProfileType? = null
            if (memberOf != null) {
                // Checks run in order and match case-sensitively, so the first match wins: a
                // memberOf of SP_FULL,SP_LIGHT yields FULL. With no memberOf claim the type stays
                // null.
                userType =
                    if (memberOf.contains("SP_FULL", false)) ProfileType.FULL
                    else if (memberOf.contains("SP_LIGHT", false)) ProfileType.LIGHT
                    else if (memberOf.contains("SP_MIG_FULL", false)) ProfileType.MIG_FULL
                    else if (memberOf.contains("SP_MIG_LIGHT", false)) ProfileType.MIG_LIGHT
                    else ProfileType.LIGHT
            }
            // Only the exact string Y counts as printable; y, Yes or a missing claim give false.
            val isDisplayNamePrintable = printable != null && printable == "Y"
            val result = UserProfile(
                otherIpPhone,
                profileName,
                name,
                email,
                bank,
                userType,
                phoneNumber,
                id,
                fiscalCode,
                isDisplayNamePrintable,
            )
            // The parsed profile overwrites the one held by UserProfileStore.current before it is
            // returned.
            UserProfileStore.current.userProfile = result
            return result
        }
    }

    class OptionsPageDeserializer : JsonDeserializer<Any> {
        override fun deserialize(
            jsonElement: JsonElement?,
            type: Type?,
            jsonDeserializationContext: JsonDeserializationContext?,
        ): Any = if (jsonElement != null) {
            val options = mutableListOf<Option>()
            val element = JsonFieldReader.getElement(jsonElement.asJsonObject, "lista")
            val size = element.asJsonArray.size()
            for (i in 0 until size) {
                val optionObj = element.asJsonArray[i].asJsonObject
                val d = JsonFieldReader.getString(optionObj, "descrizione", null)
                val img = JsonFieldReader.getString(optionObj, "immagine", null)
                val t = JsonFieldReader.getString(optionObj, "titolo", null)
                // An option is kept only when its descrizione has visible text, so null, empty or
                // whitespace-only descriptions are dropped; a missing immagine or titolo is kept
                // as null.
                if (!d.isNullOrEmpty() && !d.isBlank()) {
                    options.add(Option(d, img, t))
                }
            }
            OptionsPage(options, JsonFieldReader.getString(jsonElement.asJsonObject, "testo", null))
        } else {
            // A null element yields an empty page with null text instead of null.
            OptionsPage(mutableListOf(), null)
        }
    }

    enum class PaymentFeature { PAGO_PA, PAGO_BOLLO, STANDARD_BILL, RECHARGE }
    class DateValueDeserializer : JsonDeserializer<Any> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext,
        ): DateValue {
            // Re-parsing the element's JSON text and reading asString yields the unquoted string
            // value.
            val nonQuoteElement = JsonParser.parseString(json.toString())
            val string = nonQuoteElement.asString
            // Stays 0 for an empty string or an unparsable date, so callers get epoch zero instead
            // of an exception.
            var time: Long = 0
            try {
                if (!TextUtils.isEmpty(string)) {
                    // The pattern expects a space between date and time and an offset such as
                    // +0100, so every T is replaced by a space first: yyyy-MM-ddTHH:mm:ss+0100
                    // becomes parsable.
                    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ")
                    val date: Date? = format.parse(string.replace("T", " "))
                    if (date != null) {
                        time = date.time
                    }
                }
            } catch (ignored: ParseException) {
            }
            return DateValue(time)
        }
    }
}
