/*
 * Turns a favourite-recharge JSON object into a FavouriteRecharge. An object with an "error"
 * member becomes an instance holding only that error's code. Otherwise the required fields are
 * read, and the cellular partner that owns the product ID is searched for. The product and
 * operator fields keep the match between steps. They are shared by every call on the same
 * instance.
 */
package o

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class FavouriteRechargeDeserializer : JsonDeserializer<FavouriteRecharge> {

    private var product: RechargeProduct? = null
    private var selectedOperator: RechargeOperator? = null

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): FavouriteRecharge? {

        // The error branch reads only "code"; a missing code passes null to the constructor.
        val error = json?.asJsonObject?.get("error")

        return if (error != null) {
            FavouriteRecharge(error.asJsonObject?.get("code")?.asString)
        } else {
            val list = PartnerRegistry.Instance.findByNetworkType(NetworkType.CELLULARI)
            // The fields are cleared so that a match from an earlier call cannot carry over into
            // this result.
            product = null
            selectedOperator = null

            // Every field here is required: a missing member turns the chain into null, and the !!
            // then throws, which ends deserialization.
            val favouriteRechargeId = json?.asJsonObject?.get("favouriteRechargeId")?.asLong!!
            val name = json?.asJsonObject?.get("name")?.asString!!
            val phoneNumber = json?.asJsonObject?.get("phoneNumber")?.asString!!
            val productCode = json?.asJsonObject?.get("productCode")?.asString!!
            val serviceId = json?.asJsonObject?.get("serviceId")?.asInt!!
            val isOffline = json?.asJsonObject?.get("offline")?.asBoolean!!
            val productId = json?.asJsonObject?.get("productId")?.asString!!

            list?.let {
                // Reports a mismatch between the two values of the check
                val check = RuntimeChecks.checkStack(productId.length, 0)
                val expected = check.expected()
                val actual = check.actual()
                if (actual != expected) {
                    val details = ArrayList<String>()
                    details.add(check.source())
                    details.add(check.caller())
                    details.add(check.callee())
                    details.add(check.signature())
                    details.add(check.location())
                    details.add(check.trace())
                    val report = CheckReport(actual, expected, 1, details)
                    val id = report.code shr 32 or 0x100000000L
                    ThreatReporter.getInstance().report(-737200955, id, report.payload, null)
                }
                // The first operator whose findByProductId is non-null wins. Null entries are
                // skipped through the safe call.
                for (ff in it) {
                    val found = ff?.findByProductId(productId)

                    if (found != null) {
                        selectedOperator = ff
                        product = found
                        break
                    }
                }
            }
            // With no match, operator and product stay null and the amount falls back to 0f; a
            // null partner list gives the same result.
            FavouriteRecharge(favouriteRechargeId, selectedOperator, product, serviceId, product?.amount ?: 0f, productCode, name, phoneNumber, isOffline, productId)
        }
    }
}
