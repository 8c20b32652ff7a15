package o

import java.io.Serializable

/** A transaction's outcome: the backend's result code (0 is OK) and its message. */
class TransactionStatus(var result: Int? = null, var message: String? = null) : Serializable
