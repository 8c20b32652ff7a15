package o

/** The base of [ExtraDataBase], which adds nothing to it; no file names a member of it. */
open class ExtraDataParent
