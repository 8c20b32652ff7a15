package o

/** Whether o/BaseSessionCallback has written since its last reset. */
enum class LoggerState { IDLE, WRITING }
