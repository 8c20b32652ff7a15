package o

/** Kotlin's base of a compiled lambda (`FunctionBase(arity)`), as the lambda objects of o/ name it. */
typealias FunctionBase = kotlin.jvm.internal.Lambda<Any?>
