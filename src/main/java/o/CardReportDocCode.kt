/*
 * Holds a code and its description as a serializable value. Its equality, hash and text form all
 * cover both nullable fields, and ModelCode reuses the class under a second name.
 */
package o

import java.io.Serializable

class CardReportDocCode : Serializable {
    internal var code: String ?= null
    internal var description: String ?= null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardReportDocCode) return false

        if (code != other.code) return false
        return description == other.description
    }

    override fun hashCode(): Int {
        // A null field counts as 0. Two instances with both fields null are therefore equal, and
        // both hash to 31 * 0 + 0 = 0.
        var result = code?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CardReportDocCode(code=$code, description=$description)"
    }
}

/** A card report's model code: a code and its description, as its document code. */
typealias ModelCode = CardReportDocCode
