package o

/** One anti-fraud evaluation: the session it belongs to, the operation and this device. */
class AntifraudData(val sessionId: String, val operation: AntifraudOperation, val deviceId: String?)
