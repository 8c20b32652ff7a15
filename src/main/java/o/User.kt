package o

/** The user of the session. */
object User {
    /** A guest uses the app without having logged in. */
    @JvmStatic
    fun isGuest(): Boolean = SessionManager.instance.user == null
}
