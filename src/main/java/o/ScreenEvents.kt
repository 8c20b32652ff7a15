package o

/** Holds the [Receiver] type that [ReceiverObserver] casts each observed value to. */
interface ScreenEvents {
    interface Receiver
}
