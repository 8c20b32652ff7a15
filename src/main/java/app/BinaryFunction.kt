package app

/** A function of two arguments: Kotlin's own (app/NativeLibraryLoader.kt, app/AbstractElement.kt). */
typealias BinaryFunction<P1, P2, R> = (P1, P2) -> R
