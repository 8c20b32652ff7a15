/*
 * Transforms a 64-bit block held as four 16-bit chars through a 16-round Feistel network with an
 * 18-entry subkey array, packing the chars into two ints and writing the result back into the same
 * array.
 */
package o

// Runs the 16 Feistel rounds with the subkey array reversed; the array is put back in order before returning.
fun processBlock(charData: CharArray, charKey: IntArray): IntArray {
    var hi = charData[0].code shl 16 or charData[1].code
    var lo = charData[2].code shl 16 or charData[3].code
    reverseInPlace(charKey)
    var i = 0
    while (i < 16) {
        val key = hi xor charKey[i]
        val tables = CipherTables.instance
        // Each of the four key bytes picks one S-box entry; for example, key 0x01020304 reads
        // indexes 1, 2, 3 and 4.
        hi = lo xor (((tables.sBoxes[0][key ushr 24] + tables.sBoxes[1][(key shr 16) and 255]) xor tables.sBoxes[2][(key shr 8) and 255]) + tables.sBoxes[3][key and 255])
        i++
        lo = key
    }
    var key2 = hi xor charKey[16]
    lo = lo xor charKey[17]
    val result = intArrayOf(lo, key2)
    charData[0] = (lo ushr 16).toChar()
    charData[1] = lo.toChar()
    charData[2] = (key2 ushr 16).toChar()
    charData[3] = key2.toChar()
    reverseInPlace(charKey)
    return result
}

private fun reverseInPlace(intArray: IntArray) {
    val half = intArray.size / 2
    var i = 0
    while (i < half) {
        val swap = intArray[i]
        intArray[i] = intArray[intArray.size - i - 1]
        intArray[intArray.size - i - 1] = swap
        i++
    }
}
