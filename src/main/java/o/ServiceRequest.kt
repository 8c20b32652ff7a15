package o

/** ServiceRequest is ResponseParser under another name: the answer's class, its deserializer, then the success and error callbacks. */
typealias ServiceRequest<T> = ResponseParser<T>
