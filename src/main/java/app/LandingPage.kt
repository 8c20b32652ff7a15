/*
 * Holds a landing page's title, subtitle, image, list and call-to-action text and link, read by
 * Gson from the SerializedName keys; every field is nullable and defaults to null.
 */
package app

import com.google.gson.annotations.SerializedName
import it.albelor.helpers.utils.Aggregation
import java.io.Serializable
import java.util.ArrayList

class LandingPage(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("tems_and_conditions")
    val temsAndConditions: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("cta_text")
    val ctaText: String? = null,
    @SerializedName("list")
    val list: ArrayList<String>? = null,
    @SerializedName("cta_link")
    val ctaLink: String? = null
):Serializable {
    /**
     * An open, empty subclass of Aggregation over Card, with no tie to the page's fields.
     */
    open class CardAggregation:Aggregation<Card>()
}
