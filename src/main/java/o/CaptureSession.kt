package o

/**
 * The capture session's parts that its callbacks hand each result on to (o/IntegerCallback.kt,
 * o/TokenCallback.kt, o/AttrCallback.kt ...): each part is called with a frame, a card or a
 * response. The first commit's rating settings reader `CaptureSession.State` waits in
 * pending/o/CaptureSession.kt (its RetryOptions is another type); it belongs in this class.
 */
class CaptureSession {
    interface Description {
        fun handle(image: ImageProxy)
        fun bind()
    }

    interface Reader {
        fun write()
        fun bind(image: ImageProxy)
    }

    interface Writer {
        fun read()
        fun handle(card: Card)
    }

    interface Item {
        fun handle(image: ImageProxy)
    }

    interface Parcelizer {
        fun process(image: ImageProxy)
        fun processTidResponse(response: BurstCaptureRequest)
    }

    interface Queue {
        fun handle(image: ImageProxy)
        fun read(response: CaptureRequests)
    }

    interface ActionReceiver {
        fun write()
        fun bind(value: Boolean)
    }

    interface Metadata {
        fun read(state: ComboDeviceState)
        fun process(image: ImageProxy)
    }

    interface Receiver {
        fun process(callback: CaptureCallback)
        fun write(image: ImageProxy)
    }
}

/** The responses that the session's parts are handed (each read by one callback). */
class CaptureRequests
class BurstCaptureRequest
class ComboDeviceState
class CaptureCallback
class CaptureCallbackProvider
