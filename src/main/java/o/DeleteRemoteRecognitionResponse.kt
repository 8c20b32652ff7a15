/*
 * Holds a private timestamp and message, both nullable and null by default.
 */
package o

data class DeleteRemoteRecognitionResponse (
    private var timestamp: String? = null,
    private var message  : String? = null
)
