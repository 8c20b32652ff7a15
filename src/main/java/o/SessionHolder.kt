package o

/** Gives the current user session, or null while nobody is logged in. */
class SessionHolder {
    val session: UserSession?
        get() = UserSession.instance.takeIf { it.user != null }

    companion object {
        @JvmStatic
        val instance = SessionHolder()
    }
}
