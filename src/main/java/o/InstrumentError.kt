package o

/** Why a saved payment instrument can't be used: the backend's error (code, message, description). */
typealias InstrumentError = ErrorInfo
