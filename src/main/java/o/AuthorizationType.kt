package o

/** The token scheme of a wrapper call. */
typealias AuthorizationType = ApiConstants
