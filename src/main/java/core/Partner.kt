/*
 * Serializable partner model that holds a list of SubProduct entries, with helpers that search or
 * filter that list by gsOneCode, product id, service id or recharge type. Ordering compares ids
 * only, but equality and hashing use every property plus the private visibility flag, so two
 * partners can compare as 0 and still be unequal. The nested Action enum carries a string value
 * for each action.
 */
package core

import android.text.TextUtils
import o.SubProduct
import java.io.Serializable
import java.util.Objects

open class Partner(
    @JvmField val id: String?,
    @JvmField val binBloccati: String?,
    @JvmField val product: String?,
    @JvmField val businessArea: String?,
    @JvmField var subProductList: List<SubProduct>?,
    @JvmField var action: Action?,
    @JvmField var categoriesList: List<Int>?,
    @JvmField var description: String?,
    @JvmField var imagePath: String?,
    @JvmField var roundedImgPath: String?,
    @JvmField var name: String?,
    @JvmField var paymentType: String?,
    @JvmField var summary: String?,
) :
    Comparable<Partner>, Serializable {

    companion object {
        private const val serialVersionUID = -3309701209335079857L
    }

    /**
     * Both ids must be non-null, or !! throws; the ordering is lexicographic by String.compareTo.
     */
    override fun compareTo(other: Partner): Int = this.id!!.compareTo(other.id!!)

    /**
     * Defaults to true and takes part in both equals and hashCode.
     */
    private var isVisible: Boolean = true

    enum class Action constructor(@JvmField var value: String) : Serializable {
        RICARICHE("ricariche"),
        CALLYOU("callyou"),
        CELLULARE("cellulare"),
        SCATTA("scatta"),
        PAGO_PA("pagopa"),
        PAGO_BOLLO("pagobollo")
    }

    fun findCapture(gsoneQrCode: String?, gsoneBarCode: String?): SubProduct? {
        subProductList?.let {
            for (capture in it) {
                // A sub-product matches when its gsOneCode is non-empty and equals either argument
                // that is non-empty; empty arguments never match, and the first match in list
                // order wins.
                if (!TextUtils.isEmpty(capture.gsOneCode) && ((!TextUtils.isEmpty(gsoneQrCode) && gsoneQrCode == capture.gsOneCode)
                            || (!TextUtils.isEmpty(gsoneBarCode) && gsoneBarCode == capture.gsOneCode))) {
                    return capture
                }
            }
            return null
        } ?: run {
            // A null list yields null, the same as finding no match.
            return null
        }
    }

    fun findByProductId(productId: String?): SubProduct? {
        if (productId == null) return null
        var candidate: SubProduct? = null
        // A null list throws here, unlike in the other lookups; when several entries share the id,
        // the last one wins, because the loop keeps overwriting candidate.
        for (subProduct in subProductList!!) {
            if (productId == subProduct.productId) {
                candidate = subProduct
            }
        }
        return candidate
    }

    fun filterByServiceId(serviceId: String?): List<SubProduct>? {
        if (serviceId == null) return null
        return subProductList?.filter {
            serviceId == it.serviceId
        }?.ifEmpty { null }
    }

    fun filterNotSpecial(): List<SubProduct>? {
        return subProductList?.filter {
            // A null rechargeType counts as not special, so this filter and filterSpecial split
            // the list with no overlap.
            it.rechargeType != "special"
        }
    }

    fun filterSpecial(): List<SubProduct>? {
        return subProductList?.filter {
            it.rechargeType == "special"
        }
    }

    /**
     * Classes must match exactly, so a subclass instance never equals a Partner. The private
     * isVisible is compared here and also hashed, which keeps equals and hashCode consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Partner
        if (isVisible != other.isVisible) return false
        if (id != other.id) return false
        if (binBloccati != other.binBloccati) return false
        if (product != other.product) return false
        if (businessArea != other.businessArea) return false
        if (subProductList != other.subProductList) return false
        if (categoriesList != other.categoriesList) return false
        if (description != other.description) return false
        if (imagePath != other.imagePath) return false
        if (roundedImgPath != other.roundedImgPath) return false
        if (name != other.name) return false
        if (paymentType != other.paymentType) return false
        if (summary != other.summary) return false
        if (action != other.action) return false
        return true
    }

    /**
     * Hashes the same fields that equals compares, including isVisible, so equal objects hash
     * equally.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            id, binBloccati, product, businessArea, subProductList, categoriesList, description,
            imagePath, roundedImgPath, name, paymentType, summary, action, isVisible
        )
    }
}
