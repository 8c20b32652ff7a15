/*
 * Pairs a nullable id with a module-internal text. The only public constructor leaves both fields
 * null, so they must be set afterwards.
 */
package o

class Signature private constructor(
    var id: String?,
    internal var text: String?
) {

    constructor() : this(null, null)

    override fun equals(other: Any?): Boolean {
        return this === other ||
                other is Signature &&
                this.id == other.id &&
                this.text == other.text
    }

    /**
     * Both fields null gives 0, and only id set gives id.hashCode() times 31.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (text?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OSSignature(" +
                "id=$id, " +
                "text=$text)"
    }


}
