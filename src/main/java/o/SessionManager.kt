package o

/** SessionManager and UserSession are one thing: the session of the logged-in user. */
typealias SessionManager = UserSession
