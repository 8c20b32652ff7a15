package o

/** Owns a [receiver] that o.CallbackInvoker hands each [CallbackPayload] to. */
class CallbackHost(@JvmField val receiver: Receiver) {
    fun interface Receiver {
        fun receive(payload: CallbackPayload)
    }
}

/** What a [CallbackHost]'s receiver is handed. */
class CallbackPayload
