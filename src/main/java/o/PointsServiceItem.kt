/*
 * Holds a points service entry as a Serializable value whose equality and hash both use all four
 * fields, so equal items get equal hashes.
 */
package o

import java.io.Serializable

class PointsServiceItem(var description: String?, var id: String, private var inPromotion: Boolean, private var isPresent: Boolean) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other is PointsServiceItem) {
            val that: PointsServiceItem = other

            if (description == that.description
                && id == that.id
                && inPromotion == that.inPromotion
                && isPresent == that.isPresent
            ) {
                return true
            }
        }

        return false
    }

    override fun hashCode(): Int {
        // A null description counts as 0. For example, with description null, inPromotion true and
        // isPresent false, the result is 31 * (31 * id.hashCode() + 1).
        var result: Int = description?.hashCode() ?: 0
        result = 31 * result + id.hashCode()
        result = 31 * result + (if (inPromotion) 1 else 0)
        result = 31 * result + (if (isPresent) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "AlbeLorPointsServices(description=$description, id=$id, inPromotion=$inPromotion, isPresent=$isPresent)"
    }
}
