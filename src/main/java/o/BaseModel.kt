package o

/** The base of the models that [CardSettings] extends. */
open class BaseModel
