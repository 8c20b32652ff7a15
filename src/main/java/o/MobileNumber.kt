/*
 * Holds a phone number split into country code, number and prefix, all private and nullable. The
 * public constructor leaves them null and no setter exists, so they can be read only through
 * toString.
 */
package o

class MobileNumber private constructor(
    private val countryCode: String?,
    private val number: String?,
    private val prefix: String?
) {

    constructor() : this(null, null, null)

    override fun equals(other: Any?): Boolean {
        return this === other ||
                other is MobileNumber &&
                this.countryCode == other.countryCode &&
                this.number == other.number &&
                this.prefix == other.prefix
    }

    /**
     * With only number set to "1", the result is "1".hashCode() times 31, which is 49 × 31 = 1519.
     */
    override fun hashCode(): Int {
        var result = countryCode?.hashCode() ?: 0
        result = 31 * result + (number?.hashCode() ?: 0)
        result = 31 * result + (prefix?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Mobile(" +
                "countryCode=$countryCode, " +
                "number=$number, " +
                "prefix=$prefix)"
    }

}
