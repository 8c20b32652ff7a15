package o

/**
 * A failed check, ready for a monitor. The check kind (a power of two per kind) sits in the upper
 * 32 bits of [code] and the difference of the two values in the lower 32 bits, so callers move
 * the kind down with `code shr 32` and put their own tag above it. [payload] carries the values
 * and the details.
 */
class CheckReport @JvmOverloads constructor(
    actual: Int,
    expected: Int,
    kind: Int,
    details: List<String?>? = null
) {
    @JvmField
    val code: Long = (kind.toLong() shl 32) or ((actual xor expected).toLong() and 0xffffffffL)

    @JvmField
    val payload: List<Any?> = listOf<Any?>(kind, expected, actual) + (details ?: emptyList())
}
