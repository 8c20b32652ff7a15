/*
 * A serializable JsonConverter subclass holds one nullable url. Its equality and hashing use only
 * that url, and its text form is labelled CardReportDocument.
 */
package o

import java.io.Serializable

class SurfaceOrientedMeteringPointFactory constructor() : JsonConverter(), Serializable {

    var url: String? = null


    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is SurfaceOrientedMeteringPointFactory) {
            false
        } else {
            url == (other as SurfaceOrientedMeteringPointFactory?)?.url
        }
    }

    override fun hashCode(): Int {
        // A null url hashes to 0, which matches equals treating two null urls as equal.
        return url?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CardReportDocument(url=" + this.url + ")"
    }


}
