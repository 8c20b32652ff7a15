/*
 * Subclasses IntPairBase, passing both constructor integers through unchanged and in the same
 * order.
 */
package o

internal class IntPairHolder(first: Int, second: Int) : IntPairBase(first, second)
