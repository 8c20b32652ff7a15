package app

/** The messages of a payload. */
class PayloadMessages {
    /** One message of the payload. */
    class Message
}
