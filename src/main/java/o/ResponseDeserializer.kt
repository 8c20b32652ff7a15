package o

/** The rating answers' deserializer under the name the feedback screen uses. */
typealias ResponseDeserializer = RatingResponseDeserializer
