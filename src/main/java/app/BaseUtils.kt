package app

/** The utilities base that [ExtendedUtils] extends; no file names a member of it. */
open class BaseUtils
