/*
 * Holds a banner that Gson fills from the JSON keys given in SerializedName, including the key
 * spelled tems_and_conditions. Its primary constructor is private, and the public no-argument one
 * leaves every field null. Set values therefore arrive only through deserialization. Title, image,
 * ctaText and ctaLink can be read from outside, while the other three fields appear only in
 * equals, hashCode and toString.
 */
package o

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class HomeBanner private constructor(
    @SerializedName("title")
    val title: String?,
    @SerializedName("tems_and_conditions")
    private val temsAndConditions: String?,
    @SerializedName("subtitle")
    private val subtitle: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("cta_text")
    val ctaText: String?,
    @SerializedName("list")
    private val list: ArrayList<Any>?,
    @SerializedName("cta_link")
    val ctaLink: String?
) :Serializable {

    constructor() : this(null, null, null, null, null, null, null)

    /**
     * list is compared through ArrayList equality, element by element and in order.
     */
    override fun equals(other: Any?): Boolean {
        return this === other ||
                other is HomeBanner &&
                this.title == other.title &&
                this.temsAndConditions == other.temsAndConditions &&
                this.subtitle == other.subtitle &&
                this.image == other.image &&
                this.ctaText == other.ctaText &&
                this.list == other.list &&
                this.ctaLink == other.ctaLink
    }

    /**
     * list adds its element-wise ArrayList hash, and any null field adds 0.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (temsAndConditions?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (ctaText?.hashCode() ?: 0)
        result = 31 * result + (list?.hashCode() ?: 0)
        result = 31 * result + (ctaLink?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HomeBannerInfo(" +
                "title=$title, " +
                "temsAndConditions=$temsAndConditions, " +
                "subtitle=$subtitle, " +
                "image=$image, " +
                "ctaText=$ctaText, " +
                "list=$list, " +
                "ctaLink=$ctaLink)"
    }


}
