package o

/** The user's session under the billing client's name. */
typealias Session = UserSession
