package o

/** A Kotlin one-argument function as the Java files implement it (o/ImageProxyHandler.java). */
interface ObjectFunction : (Any?) -> Any?

/** What an [ObjectFunction] with no result returns: Kotlin's [Unit]. */
class EmptyResult private constructor() {
    companion object {
        @JvmField
        val INSTANCE = Unit
    }
}

/** The same result under the name o/CallbackInvoker.java returns. */
class NoResult private constructor() {
    companion object {
        @JvmField
        val INSTANCE = Unit
    }
}
