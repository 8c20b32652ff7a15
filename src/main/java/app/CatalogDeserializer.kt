/*
 * Turns the catalog JSON into the shared CatalogCache singleton, and also serves as a Gson
 * deserializer that returns that cache. parse clears the cache and reads payment partners for two
 * categories through parseProducts and parseSubProducts. It then appends cached partners that the
 * new catalog lacks, sorts the list by name, attaches Gs One templates and stores the list in the
 * cache. Next it configures cached payment partners and reads vendor and wallet settings through
 * parseConfig. When both constructor arguments are present, it starts a connectivity load whose
 * callback receives this deserializer and the cache.
 */
package app

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.io.Serializable
import java.lang.reflect.Type
import java.util.Collections
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import o.VendorType

/**
 * Both constructor values are optional: parse passes them to PaymentConfigLoader and skips the
 * final connectivity load if either is null.
 */
class CatalogDeserializer(
    private val partnerConnectivity: PartnerConnectivityManager?,
    var defaults: ConnectionSettings?
) : Serializable, JsonDeserializer<Any> {
    enum class NetworkType(var type: String) {
        BOLLETTE("bollette"),
        MULTE("multe"),
        CELLULARI("cellulari"),
        TV_DIGITALE("tv-digitale"),
        CARTE_TELEFONICHE("carte-telefoniche")
    }

    /**
     * Builds one PaymentPartner per object in productsArray, tagged with the category and network
     * it was found under; missing id, name, description or blocked-bin fields become empty
     * strings, while a missing layout stays null.
     */
    private fun parseProducts(
        category: String,
        network: String,
        productsArray: JsonArray
    ): List<PaymentPartner> {

        val list: MutableList<PaymentPartner> = ArrayList<PaymentPartner>()
        for (productItem in productsArray) {
            val id = JsonHelper.getString(productItem.asJsonObject, "id", "")
            val name = JsonHelper.getString(productItem.asJsonObject, "nome", "")
            val description = JsonHelper.getString(productItem.asJsonObject, "descrizione", "")
            val blockedBins = JsonHelper.getString(productItem.asJsonObject, "binBloccati", "")
            val layout = JsonHelper.getString(productItem.asJsonObject, "layout", null)

            /*
             * Recupero della lista dei sottoprodotti
             */
            val subProductsArray = JsonHelper.getArray(productItem.asJsonObject, "sottoprodotti")
            // The product's layout is handed to every sub-product, so all sub-products of one
            // product share it.
            val subProductList = parseSubProducts(subProductsArray, layout)
            val productItemVal = PaymentPartner(
                id, blockedBins, category, network, subProductList,
                null,
                null,
                description,
                null,
                null,
                name,
                null,
                null
            )
            list.add(productItemVal)
        }
        return list
    }

    /**
     * Builds one ProductItem per array entry by index; missing name and rechargeType stay null, a
     * missing amount becomes 0 and the other codes default to empty strings.
     */
    private fun parseSubProducts(
        jsonSubProds: JsonArray,
        layout: String?
    ): List<ProductItem> {
        val listSubProducts: MutableList<ProductItem> =
            ArrayList<ProductItem>()
        var i = 0
        while (i < jsonSubProds.size()) {
            val serviceId =
                JsonHelper.getString(jsonSubProds[i].asJsonObject, "serviceId", "")
            val prodId =
                JsonHelper.getString(jsonSubProds[i].asJsonObject, "prodID", "")
            val name =
                JsonHelper.getString(jsonSubProds[i].asJsonObject, "name", null)
            val productCode =
                JsonHelper.getString(jsonSubProds[i].asJsonObject, "productCode", "")
            val gsOneCode =
                JsonHelper.getString(jsonSubProds[i].asJsonObject, "gsPartOne", "")
            val amount =
                JsonHelper.getFloat(jsonSubProds[i].asJsonObject, "amount", 0f)
            val rechargeType =
                JsonHelper.getString(jsonSubProds[i].asJsonObject, "rechargeType", null)

            listSubProducts.add(
                ProductItem(
                    serviceId, prodId, null, productCode,
                    gsOneCode,
                    layout,
                    name, amount, null, rechargeType, null
                )
            )
            i++
        }
        return listSubProducts
    }

    @Throws(JsonParseException::class)
    fun parse(json: JsonElement): CatalogCache {
        // Clearing first makes the cache a rebuild from this JSON; the same singleton is then
        // filled and returned.
        CatalogCache.Instance.clear()
        val catalogCache = CatalogCache.Instance
        val paymentPartners: MutableList<PaymentPartner> =
            ArrayList<PaymentPartner>()

        // Only these two category keys are read from the products object; other keys under
        // products are ignored.
        val paymentTypes = arrayOf(
            PaymentCategory.PAGAMENTI.type,
            PaymentCategory.RICARICHE.type
        )
        val productsObject = JsonHelper.getObject(json, "products")

        /* Itero sulle categorie */
        for (i in paymentTypes.indices) {
            val type = paymentTypes[i]
            val paymentPartnerList: MutableList<PaymentPartner> =
                ArrayList<PaymentPartner>()
            // jsonArray di tutti i prodotti della categoria
            val jsonObject: JsonArray =
                JsonHelper.getArray(productsObject, type)
            /* Itero sui prodotti della categoria */
            for (element in jsonObject) {
                // Each category element names its network in tipo, and its products sit under a
                // key with that same name; for example, tipo multe means the products are read
                // from the element's multe array.
                val networkName = JsonHelper.getString(element.asJsonObject, "tipo", "")
                val productsArray: JsonArray =
                    JsonHelper.getArray(element.asJsonObject, networkName)
                val partnerList = parseProducts(type, networkName, productsArray)
                paymentPartnerList.addAll(partnerList)
            }
            paymentPartners.addAll(paymentPartnerList)
        }
        // Si aggiungono i partner già in cache che mancano nel nuovo catalogo
        mergeMissingPartners(paymentPartners)

        // Si ordina lessicalmente
        Collections.sort(paymentPartners
        ) { pp1: PaymentPartner, pp2: PaymentPartner ->
            pp1.name!!.lowercase(Locale.getDefault()).compareTo(pp2.name!!.lowercase(Locale.getDefault())) }
        // Si aggiungono i template Gs One ai sottoprodotti
        attachTemplates(paymentPartners)
        // The sort above lowercases names with the default locale, so Beta and alfa end up as
        // alfa, Beta. It dereferences each name with !!, so any partner with a null name, cached
        // ones included, throws NullPointerException. isEmpty is only set to true here, never back
        // to false.
        if (paymentPartners.isEmpty()) {
            catalogCache.isEmpty = true
        }
        catalogCache.partnersList = paymentPartners
        // Partner configuration comes from JSON already held in the cache, not from the json
        // argument, and is skipped when the cache holds none.
        val pagamentiJson = catalogCache.paymentpartnersJsonElement
        // Configurazione dei partner di pagamento presenti in cache
        if (pagamentiJson != null) {
            val paymentConfigLoader = PaymentConfigLoader(partnerConnectivity, defaults)
            paymentConfigLoader.parsePartners(pagamentiJson)
        }
        // Step di configurazione dei vendor card e online
        parseConfig(json)
        // The connectivity load runs last, after the vendor configuration has been stored.
        if (partnerConnectivity != null && defaults != null) {
            partnerConnectivity.load(
                defaults!!,
                ConnectCallback(
                    this,
                    requests = catalogCache
                )
            )
        }
        return catalogCache
    }

    /**
     * This function parses the configuration part of the json.
     * The configuration is expected to have this format:
     * {
     *     "version": "x.y",
     *     "vendors": [
     *         {
     *             "id": "index",
     *             "label": "label",
     *             "idCarta": "1"
     *         }
     *     ],
     *     "wallet": [
     *         {
     *             "id": "index",
     *             "label": "label",
     *             "idCarta": "4",
     *             "paymentInstrument": 2
     *         }
     *     ]
     * }
     * Vendors are read as credit cards, wallet entries as online payment methods
     * with their "paymentInstrument" field.
     * @param json The json to parse
     */
    private fun parseConfig(json: JsonElement) {
        // A missing version is stored as null together with the vendor list.
        val receiptVersion: String? =
            JsonHelper.getString(json.asJsonObject, "version", null as String?)
        val vendorListJson = JsonHelper.getArray(json.asJsonObject, "vendors")
        val walletListJson = JsonHelper.getArray(json.asJsonObject, "wallet")
        // The contest flag set next is true only when receipts-config exists and its showContest
        // is boolean true; a missing object or key gives false.
        val vendorList = VendorList()
        // whether a paid receipt offers the payments contest
        o.ReceiptViewModel.instance().value.contestActive =
            JsonHelper.getObject(json, "receipts-config")?.get("showContest")?.asBoolean == true

        // Reading the list of vendors (cards)
        for (jsonVendor in vendorListJson) {
            // Card vendors always get payment instrument 0 and reuse id as the fifth constructor
            // argument.
            val id = JsonHelper.getString(jsonVendor.asJsonObject, "id", "")
            val label = JsonHelper.getString(jsonVendor.asJsonObject, "label", "")
            val idCarta = JsonHelper.getString(jsonVendor.asJsonObject, "idCarta", "")
            vendorList.entries.add(
                VendorItem(
                    id,
                    label,
                    idCarta,
                    VendorType.CREDITCARD,
                    id,
                    0
                )
            )
        }

        // Reading the list of wallet types
        for (jsonVendor in walletListJson) {
            val id =
                JsonHelper.getString(jsonVendor.asJsonObject, "id", "")
            val label =
                JsonHelper.getString(jsonVendor.asJsonObject, "label", "")
            val idVendor =
                JsonHelper.getString(jsonVendor.asJsonObject, "idCarta", "")
            // Wallet entries default their payment instrument to 0 and are added after all cards,
            // so cards come first in the list.
            val paymentInstrument: Int =
                JsonHelper.getInt(jsonVendor.asJsonObject, "paymentInstrument", 0)
            vendorList.entries.add(
                VendorItem(
                    id,
                    label,
                    idVendor,
                    VendorType.ONLINE,
                    id,
                    paymentInstrument
                )
            )
        }
        // The store receives the combined list only after both arrays are read.
        VendorConfigStore.store(receiptVersion, vendorList)
    }

    /**
     * Aggiunge alla lista i partner già presenti in cache il cui id non compare nella lista.
     * @param paymentPartners lista del catalogo
     */
    private fun mergeMissingPartners(paymentPartners: MutableList<PaymentPartner>) {
        // Example: new ids A and B with cached ids B and C appends only C, so a new entry always
        // wins over a cached one with the same id.
        val proxy = CatalogCache.Instance
        val productHash = HashMap<String?, PaymentPartner>()
        for (pp: PaymentPartner in paymentPartners) {
            productHash.put(pp.id, pp)
        }
        val cachedPartners = proxy.partnersList
        if (cachedPartners != null) {
            for (pp: PaymentPartner? in cachedPartners) {
                // A null entry in the cached list throws NullPointerException through !!.
                if (productHash.get(pp!!.id) == null) paymentPartners.add(pp)
            }
        }
    }

    /**
     * Funzione che aggiunge i template Gs One ai sottoprodotti dei [PaymentPartner].
     * @param paymentPartners lista [List] lista dei [PaymentPartner] a cui aggiungere i template
     */
    private fun attachTemplates(paymentPartners: List<PaymentPartner>) {
        // Without a template map in the cache, the partners are left untouched.
        val requests = CatalogCache.Instance
        val templates: Map<String, GsOneTemplate>? = requests.templateGSOneHashMap

        if (templates == null) {
            return
        }

        for (paymentPartner: PaymentPartner? in paymentPartners) {
            // Partners without sub-products are skipped.
            val subProducts: List<ProductItem>? = paymentPartner!!.subProductList ?: continue
            for (subProduct: ProductItem in subProducts!!) {
                val tt = AtomicReference<GsOneTemplate?>()
                val productCode = subProduct.productCode
                val gsOneCode = subProduct.gsOneCode
                // productCode is tried before gsOneCode: with productCode X absent from the map
                // and gsOneCode Y present, Y's template is used; when both match, X wins.
                if (productCode != null && templates[productCode] != null) {
                    tt.set(templates[productCode])
                } else if (gsOneCode != null && templates[gsOneCode] != null) {
                    tt.set(templates[gsOneCode])
                }
                // Sub-products with no matching template keep their current list.
                val template = tt.get() ?: continue
                val available = subProduct.templateList
                if (available != null) {
                    // A template is added only if none with the same accountCode is already there,
                    // so repeated parses do not duplicate it; a sub-product without a list gets a
                    // new list holding just this template.
                    if (subProduct.findTemplate(template.accountCode) == null) available.add(template)
                } else {
                    val templateList: MutableList<GsOneTemplate> = ArrayList<GsOneTemplate>()
                    templateList.add(template)
                    subProduct.templateList = templateList
                }
            }
        }
    }

    /**
     * Ignores the requested type and context and returns the CatalogCache singleton that parse
     * fills, so every Gson call runs all of parse's side effects.
     */
    @Throws(JsonParseException::class)
    public override fun deserialize(
        root: JsonElement,
        type: Type,
        context: JsonDeserializationContext
    ): Any? {
        return parse(root)
    }
}
