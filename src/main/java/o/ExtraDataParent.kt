package o

/** The base of [ExtraDataBase], which adds nothing to it. */
open class ExtraDataParent
