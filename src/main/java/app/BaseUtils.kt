package app

/** The utilities base that [ExtendedUtils] extends. */
open class BaseUtils
