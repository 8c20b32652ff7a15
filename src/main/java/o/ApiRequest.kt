package o

/** ApiRequest is ResponseParser under another name: the answer's class, its deserializer, then the success and error callbacks. */
typealias ApiRequest<T> = ResponseParser<T>
