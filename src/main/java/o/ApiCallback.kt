package o

/** ApiCallback is ResponseParser under another name: the answer's class, its deserializer, then the success and error callbacks. */
typealias ApiCallback<T> = ResponseParser<T>
