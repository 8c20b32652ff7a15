/*
 * Immutable news promotion with an image URL, title, description and button list, whose equals,
 * hashCode and toString are built from those values plus a private id.
 */
package o

import java.util.ArrayList
import app.NewsButton

class NewsPromotionDetail(
        val imageUrl        : String?,
        val title           : String?,
        val description     : String?,
        val buttons         : ArrayList<NewsButton>) {

    /**
     * id is 0 for every instance, so it never separates two objects in equals and adds nothing
     * distinct to hashCode.
     */
    private val id = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsPromotionDetail) {
            return false
        }

        // Two details are equal when each nullable string matches (both null or both equal) and
        // the button lists hold equal elements in the same order.
        val that = other as NewsPromotionDetail?
        return this.id == that!!.id && (this.imageUrl == null && that.imageUrl == null || this.imageUrl != null && this.imageUrl == that.imageUrl) && (this.title == null && that.title == null || this.title != null && this.title == that.title) && (this.description == null && that.description == null || this.description != null && this.description == that.description) && (this.buttons == null && that.buttons == null || this.buttons != null && this.buttons == that.buttons)

    }

    override fun hashCode(): Int {
        val PRIME = 31
        var result = 0
        // This first step always leaves result at 0, since id is 0.
        result = result * PRIME + this.id
        result = result * PRIME + if (this.imageUrl == null) 0 else this.imageUrl.hashCode()
        result = result * PRIME + if (this.title == null) 0 else this.title.hashCode()
        result = result * PRIME + if (this.description == null) 0 else this.description.hashCode()
        result = result * PRIME + if (this.buttons == null) 0 else this.buttons.hashCode()
        return result
    }

    override fun toString(): String {
        return "NewsPromotionDetail(id=" + this.id + ", imageUrl=" + this.imageUrl + ", title=" + this.title + ", description=" + this.description + ", buttons=" + this.buttons + ")"
    }
}
