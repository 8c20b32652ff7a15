package o

/** The base of [SimpleItem], which adds nothing to it; no file names a member of it. */
open class BaseItem
