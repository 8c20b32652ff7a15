package o

/** The base of [ExifPlaceholder], which adds nothing to it. */
open class PlaceholderBase
