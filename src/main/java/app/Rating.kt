/*
 * Holds nullable android and ios strings together with a Retry, and compares, hashes and prints
 * them by all three fields.
 */
package app

import o.Retry

class Rating(

    internal val android: String?,

    internal val ios: String?,

    internal val retry: Retry
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Rating) return false
        if (android != other.android) return false
        if (ios != other.ios) return false
        if (retry != other.retry) return false
        return true
    }

    /**
     * Null strings hash as 0 and the fields combine with factor 31, which keeps the hash
     * consistent with equals.
     */
    override fun hashCode(): Int {
        var result = android?.hashCode() ?: 0
        result = 31 * result + (ios?.hashCode() ?: 0)
        result = 31 * result + (retry?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Rating(android=$android, ios=$ios, retry=$retry)"
    }
}
