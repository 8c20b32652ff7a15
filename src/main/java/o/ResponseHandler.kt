package o

/** ResponseHandler is ResponseParser under another name: the answer's class, its deserializer, then the success and error callbacks. */
typealias ResponseHandler<T> = ResponseParser<T>
