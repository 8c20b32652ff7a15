/*
 * Serializable product record holding identifying codes, an amount and an optional list of
 * templates that can be looked up by accountCode. Equality and hashing cover the same ten fields
 * and leave out isSelected and rechargeType.
 */
package o

import java.io.Serializable
import java.util.Objects

class SubProduct(
    @JvmField val serviceId: String?,
    @JvmField val productId: String?,

    private var label: String?,
    @JvmField val productCode: String?,
    @JvmField val gsOneCode: String?,
    private val layout: String?,
    @JvmField val name: String?,

    @JvmField var amount: Float,
    @JvmField var description: String?,
    @JvmField var rechargeType: String?,
    @JvmField var templateList: MutableList<Template>?
) : Serializable {

    /**
     * Not part of equals or hashCode, so toggling it leaves both unchanged.
     */
    @JvmField var isSelected: Boolean = false

    //retrieve the template with the given accountCode
    fun findTemplate(accountCode: String): Template? {
        // Returns the first template whose accountCode matches. A null list or no match returns
        // null.
        templateList?.let {
            for (template in it){
                if(accountCode == template.accountCode)
                    return template
            }
        }
        return null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that: SubProduct = other as SubProduct
        // Unlike ==, Float.compare treats NaN as equal to NaN and treats 0.0f as different from
        // -0.0f.
        return java.lang.Float.compare(that.amount, amount) == 0 &&
                (serviceId == that.serviceId) &&
                (productId == that.productId) &&
                (label == that.label) &&
                (description == that.description) &&
                (productCode == that.productCode) &&
                (gsOneCode == that.gsOneCode) &&
                (layout == that.layout) &&
                (name == that.name) &&
                (templateList == that.templateList)
    }

    override fun hashCode(): Int {
        // amount, description and templateList are mutable, so changing them changes the hash of
        // an instance already stored in a hashed collection.
        return Objects.hash(
            serviceId,
            productId,
            label,
            description,
            productCode,
            gsOneCode,
            layout,
            name,
            amount,
            templateList
        )
    }

    companion object {
        /**
         * Fixes the serialized stream version. Changing it makes previously serialized SubProduct
         * data fail to deserialize.
         */
        private const val serialVersionUID = 7729021140026503004L
    }
}
