/*
 * Holds an attach outcome: a nullable success flag defaulting to false, plus an optional error.
 */
package o

class AttachResult(
    val success: Boolean? = false,
    val error: ImageAvailableListener? = null,
)
