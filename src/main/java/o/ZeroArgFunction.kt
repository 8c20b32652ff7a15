package o

/** Kotlin's function type of no arguments, as the lambda objects of o/ name it. */
typealias ZeroArgFunction = () -> Any?
