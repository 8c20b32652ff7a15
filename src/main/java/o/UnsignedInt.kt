package o

/**
 * Holds a 32-bit pattern read as unsigned; equality and hashing use the raw bits.
 */
class UnsignedInt :
    Comparable<UnsignedInt> {

    private var value: Int = 0

    override fun equals(other: Any?): Boolean {
        return this.value == (other as? UnsignedInt)?.value
    }

    override fun hashCode(): Int {
        return value
    }

    override fun toString(): String {
        // Widening to Long and masking prints the unsigned value, e.g. bits of -1 print as
        // 4294967295.
        return value.toLong().and(0xFFFFFFFFL).toString()
    }

    /**
     * Compares this instance with the specified object for order. Returns zero
     * if this equals other, a negative value if this is less than other or a
     * positive value if this is greater than other.
     *
     */
    override fun compareTo(other: UnsignedInt): Int {
        // Flipping the sign bit maps unsigned order onto signed order, so 0 sorts below
        // 0x80000000.
        return (this.value.xor(Int.Companion.MIN_VALUE) ).compareTo(other.value.xor(Int.Companion.MIN_VALUE))
    }

    companion object {

         @JvmStatic
         fun toUnsignedInt(x: Int): Int {
            // Returns its argument unchanged; the bits already are the unsigned value.
            return x
        }
    }

    class Info private constructor() {
        @JvmField
        var first: Long = 0
        @JvmField
        var second: Long = 0
        @JvmField
        var third: Long = 0
        @JvmField
        var names: List<String>? = null
        @JvmField
        var label: String? = null

        constructor(first: Long,
                second: Long,
                 third: Long,
                 names: List<String>?,
                 label: String?) : this() {
            this.first = first
            this.second = second
            this.third = third
            this.names = names
            this.label = label
        }
    }


}
