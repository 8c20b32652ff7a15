/*
 * Holds two flags and an optional list of AccountBlock entries, with equality, hashing and text
 * built from all three fields.
 */
package o

import java.util.ArrayList

class B5AccountStatus {
    var status = false
    var blocked = false
    var blocks: ArrayList<AccountBlock>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is B5AccountStatus) return false
        if (status != other.status) return false
        if (blocked != other.blocked) return false
        // List equality is element by element and order-sensitive, so two statuses with the same
        // blocks in different order differ; two null lists are equal.
        if (blocks != other.blocks) return false

        return true
    }

    override fun hashCode(): Int {
        var result = if (status) 1 else 0
        result = 31 * result + if (blocked) 1 else 0
        // A null list hashes as 0, which keeps hashCode consistent with equals.
        result = 31 * result + (blocks?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "B5AccountStatus(status=$status, blocked=$blocked, blocks=$blocks)"
    }
}
