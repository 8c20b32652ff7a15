/*
 * Declares an Int-to-Int lookup together with a membership check on keys.
 */
package o

interface IntLookup {
    fun contains(key: Int): Boolean

    fun lookup(key: Int): Int
}
