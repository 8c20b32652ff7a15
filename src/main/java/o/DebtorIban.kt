/*
 * Holds the parts of a bank account identifier as nullable strings and gives them value semantics.
 * Equality, hashing and the string form all cover the same seven fields. It is Serializable, so it
 * can travel through Java serialization.
 */
package o

import java.io.Serializable

class DebtorIban : Serializable {

    private var country: String? = null
    private var checkDigit: String? = null
    private var cin: String? = null
    private var abi: String? = null
    private var cab: String? = null
    private var accountNumber: String? = null
    private var bban: String? = null

    override fun equals(other: Any?): Boolean {
        // Equal only when all seven fields match, with null equal to null; the `is` check also
        // accepts subclass instances.
        return if (this === other) true else other is DebtorIban && country == other.country
                && checkDigit == other.checkDigit
                && cin == other.cin
                && abi == other.abi
                && cab == other.cab
                && accountNumber == other.accountNumber
                && bban == other.bban
    }

    override fun hashCode(): Int {
        // Null fields add 0 before each multiply by 31, so an instance with all fields null hashes
        // to 0, in line with equals.
        var result = country?.hashCode() ?: 0
        result = 31 * result + (checkDigit?.hashCode() ?: 0)
        result = 31 * result + (cin?.hashCode() ?: 0)
        result = 31 * result + (abi?.hashCode() ?: 0)
        result = 31 * result + (cab?.hashCode() ?: 0)
        result = 31 * result + (accountNumber?.hashCode() ?: 0)
        result = 31 * result + (bban?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Every field value appears in the output, including the account number.
        return "DebtorIban(country=$country, checkDigit=$checkDigit, cin=$cin, abi=$abi, cab=$cab, accountNumber=$accountNumber, bban=$bban)"
    }
}
