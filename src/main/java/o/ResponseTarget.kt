package o

/** ResponseTarget is ResponseParser under another name: the answer's class, its deserializer, then the success and error callbacks. */
typealias ResponseTarget<T> = ResponseParser<T>
