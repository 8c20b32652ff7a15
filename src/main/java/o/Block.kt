/*
 * Holds one account block as four nullable strings, of which only code can be read or set outside
 * the class. equals, hashCode and toString all read the same four fields, so two blocks are equal
 * only when every pair of fields matches.
 */
package o

class Block {

    private var description: String? = null
    var code: String? = null
    private var startDate: String? = null
    private var endDate: String? = null

    override fun toString(): String {
        return "Blocks(code=$code, description=$description, startDate=$startDate, endDate=$endDate)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Block) return false

        if (code != other.code) return false
        if (description != other.description) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, so a block with all four fields null hashes to 0, and equal blocks
        // always hash alike.
        var result = code?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        return result
    }
}

/** A block on the account (its code, description and dates), as the B5 account status lists them. */
typealias AccountBlock = Block
