package o

/** Holds the [Receiver] type that [ReceiverObserver] casts each observed value to; no file names a member of either. */
interface ScreenEvents {
    interface Receiver
}
