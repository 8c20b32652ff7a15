package o

/** AuthScheme and ApiConstants are one thing: the token scheme of a backend call. */
typealias AuthScheme = ApiConstants
