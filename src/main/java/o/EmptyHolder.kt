/*
 * Holds one shared Token, whose byte constructor argument is not stored.
 */
package o

class EmptyHolder {
    companion object {
        /**
         * Instance of [Token].
         */
        @JvmField
        val instance: Token = Token(0)
    }

    class Token private constructor() {
        constructor(b: Byte) : this()
    }
}
