package app

/** Kotlin's function type of no arguments that a lazy value's initializer is, as app/ names it. */
typealias Initializer<R> = () -> R
