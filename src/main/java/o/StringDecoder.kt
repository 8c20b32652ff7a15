/*
 * Builds strings from a table of signed byte deltas. decode starts from a value derived from seed
 * and walks the table from a position derived from start. Each step subtracts the next entry from
 * the running value and stores the result as one byte. The buffer is then read as ISO-8859-1.
 */
package o

import android.content.Context

class StringDecoder private constructor() {

    constructor(context: Context) : this()

    /**
     * Being the companion, Table lets decode be called on the class without creating an instance.
     */
    companion object Table {
        const val KEY = 246
        val BYTES = byteArrayOf(
            68,
            66,
            -126,
            -94,
            -6,
            -2,
            7,
            -3,
            -4,
            4,
            6,
            -10,
            5,
            -4,
            -1,
            8,
            -4,
            -4,
            8,
            -7,
            -1,
            8,
            -18,
            10,
            3,
            -14,
            11,
            10,
            -21,
            11,
            6,
            -18,
            12,
            -11,
            20,
            -9,
            5,
            -2,
            -3,
            -7,
            17,
            -10,
            -7,
            9,
            -2,
            -9,
            19,
            -10,
            -41,
            -1,
            42,
            9,
            -2,
            -7,
            -9,
            14,
            -5,
            -8,
            15,
            -7,
            3,
            -15,
            12,
            -7,
            16,
            -9,
            6,
            1,
            -7,
            8,
            -6,
            -2,
            6,
            -1,
            -5,
            -12,
            15,
            -3,
            -11,
            14,
            -3,
            -7,
            14,
            -7,
            2,
            -11,
            9,
            -8,
            13,
            -5,
            -11,
            14,
            -3,
            1,
            0,
            -1,
            7,
            -4,
        )

        fun initialize(impl: StringDecoder) {
            decodeTable()
        }

        fun decodeTable() {
        }

        // Builds the string byte by byte, subtracting successive BYTES entries from a running value.
        fun decode(seed: Int, size: Int, start: Int): String {
            // Position of the first delta read: start 0 reads from BYTES[4] and start 1 from
            // BYTES[8].
            var index = start * 4 + 4
            var value = seed * 4 + 50
            // size 0 gives 95 bytes and needs 94 deltas. BYTES holds 98 entries, so with start 0
            // these are entries 4 to 97, the last one. Larger size or start reads past the table
            // and throws ArrayIndexOutOfBoundsException.
            val length = size * 4 + 95
            val table = BYTES
            val out = ByteArray(length)
            var pos: Int
            if (table == null) {
                value = index++ - value
                pos = 0
            } else {
                pos = 0
            }

            while (true) {
                val next = pos + 1
                // The store happens before the length check, so the final byte is written too.
                // toByte keeps only the low 8 bits, so value may leave byte range without error.
                out[pos] = value.toByte()
                if (next == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val delta = table[index]
                index++
                value -= delta
                pos = next
            }
        }
    }
}
