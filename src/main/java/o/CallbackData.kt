package o

/** The data handed to a callback. */
interface CallbackData
