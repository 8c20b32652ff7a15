package o

/** A whole number read from JSON by [NumericValueDeserializer]. */
class NumericValue(val value: Int)
