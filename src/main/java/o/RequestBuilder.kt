package o

/** Builds and sends one backend call ([RequestSender]). */
class RequestBuilder : RequestSender()
