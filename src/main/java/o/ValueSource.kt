package o

/** Where a [ValueFactory] reads its values from. */
interface ValueSource
