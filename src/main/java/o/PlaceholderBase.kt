package o

/** The base of [ExifPlaceholder], which adds nothing to it; no file names a member of it. */
open class PlaceholderBase
