package o

/** The base of the models that [CardSettings] extends; no file names a member of it. */
open class BaseModel
