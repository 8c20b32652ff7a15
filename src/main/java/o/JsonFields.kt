package o

/** The JSON readers under the name the status deserializer uses. */
typealias JsonFields = JsonReaders
