package o

/** A response that [ContentSetter] hands to [ContentViewModel]. */
class StringResponse
