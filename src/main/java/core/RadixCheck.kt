/*
 * Returns a radix unchanged when it lies in 2..36 and throws IllegalArgumentException otherwise.
 */
package core

object RadixCheck {
    @JvmStatic
    fun radix(radix: Int): Int {
        if (radix !in 2..36) {
            throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(
                2,
                36
            )}")
        }
        return radix
    }
}
