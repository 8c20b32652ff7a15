package app

/** Kotlin's base of a compiled lambda (`LambdaBase<R>(arity)`), as the lambda objects of app/ name it. */
typealias LambdaBase<R> = kotlin.jvm.internal.Lambda<R>
