/*
 * Serializable holder for two optional strings and an OptionKind. It has an empty constructor and
 * one that sets all three fields.
 */
package app

import java.io.Serializable

open class OptionEntry : Serializable {
    @JvmField
    var first: String? = null
    @JvmField
    var second: String? = null
    @JvmField
    var kind: OptionKind? = null

    constructor()

    constructor(first: String?, second: String?, kind: OptionKind?) {
        this.first = first
        this.second = second
        this.kind = kind
    }
}
