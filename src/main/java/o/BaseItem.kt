package o

/** The base of [SimpleItem], which adds nothing to it. */
open class BaseItem
