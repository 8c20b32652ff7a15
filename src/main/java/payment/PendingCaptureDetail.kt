package payment

/** A pending capture's detail, made through its [Builder] ([PendingCaptureDates.newDetailBuilder]). */
class PendingCaptureDetail {
    class Builder
}
