/*
 * Holds three mutable nullable strings and is Serializable, so instances can go through Java
 * object serialization.
 */
package o

import java.io.Serializable

open class Tokens(
        var first: String? = null,
        var second: String? = null,
        var third: String? = null
): Serializable
