/*
 * Models one selectable payment option and maps it to display resources. The constructor passes
 * id, the index as text and vendorType to VendorCard, while label and a hint derived from id back
 * the overridden name and description. Icon lookups go through logoRes, which matches imageName
 * case-insensitively to a drawable and picks a selected or greyed variant.
 */
package app

import it.albelor.partners.R
import o.VendorType
import java.io.Serializable
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * Classe che rappresenta un metodo di pagamento
 */
class PaymentMethod(
    id: String,
    val label: String,
    idCarta: String,
    vendorType: VendorType,
    private val imageName: String,
    val index: Int
) : Serializable, VendorCard(
    id,
    index.toString(),
    vendorType,
    id + "albelor",
    false
) {
    val hint: String

    override val name: String get() = label

    override val description: String get() = hint

    /**
     * A disabled card asks for the grey variant, which only the bill logo has; for example, a
     * disabled, unselected bill card gets billvendor_logo_grey.
     */
    override fun iconRes(selected: Boolean, enabled: Boolean): Int = logoRes(selected, !enabled)

    /**
     * A name with no branch yields 0 rather than a drawable id, and amex uses one drawable
     * whatever the selection.
     */
    fun logoRes(isSelected: Boolean, showGreyIcon: Boolean) = when (val name = imageName.lowercase(Locale.getDefault())) {
        "mastercard" -> if (isSelected) R.drawable.ic_logo_mastercard_selected else R.drawable.ic_logo_mastercard
        "visaelectron" -> if (isSelected) R.drawable.ic_logo_visa_electron_selected else R.drawable.ic_logo_visa_electron
        "visa" -> if (isSelected) R.drawable.ic_logo_visa_selected else R.drawable.ic_logo_visa
        "amex" -> R.drawable.amex_card
        "maestro" -> if (isSelected) R.drawable.ic_logo_maestro_selected else R.drawable.ic_logo_maestro
        "paypal" -> if (isSelected) R.drawable.paypal_selected else R.drawable.paypal
        "bill" -> if (showGreyIcon && !isSelected) R.drawable.billvendor_logo_grey else R.drawable.billvendor_logo_white
        "albelor" -> when (name) {
            "ncp" -> R.drawable.carta_ncp_logo

            else -> R.drawable.carta_wd_logo  // caso default
        }

        "ncp" -> when (name) {
            "ncp" -> R.drawable.carta_ncp_logo

            else -> R.drawable.carta_wd_logo  // caso default
        }

        else -> 0
    }

    class ThreeDSecureResult : Serializable {
        private constructor()

        /**
         * Throws JSONException when params cannot be parsed as a JSON object.
         */
        @Throws(JSONException::class)
        constructor(params: String) {
            // The fields are read but their values are not kept
            val transactionData = JSONObject(params)
            transactionData.optString("CAVV", "")
            transactionData.optString("ECIFlag", "")
            transactionData.optString("XID", "")
            transactionData.optString("PAResStatus", "")
            transactionData.optString("SignatureVerification", "")
            transactionData.optString("Enrolled", "")
        }
    }

    /**
     * The id is lowercased before matching, so BILL and bill both get the wallet hint, and any
     * other id gets an empty hint.
     */
    init {
        hint = when (id.lowercase(Locale.getDefault())) {
            "bill" -> "Paga con il tuo wallet Pagamix"
            "paypal" -> "Paga con Paypal"
            else -> ""
        }
    }

    companion object {
        @JvmStatic
        fun defaultLogo(instance: PaymentMethod): Int {
            // Unselected with grey requested, so bill yields its grey logo and the other names
            // their plain one.
            return instance.logoRes(false, true)
        }
    }
}
