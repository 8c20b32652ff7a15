package o

/** A result handed on by [ExtenderHandler]. */
class ResultData
