package o

/** Gives the current user session, or null while nobody is logged in. */
class SessionHolder {
    val session: UserSession?
        get() = UserSession.instance.takeIf { it.user != null }

    /** The logged-in user, null while nobody is logged in. */
    val info: app.UserData? get() = session?.user

    /** The state of an onboarding in progress (none once it is over). */
    var cameraDevice: Any? = null

    companion object {
        @JvmStatic
        val instance = SessionHolder()

        /** The current session, under the movements' name. */
        @JvmStatic
        fun current(): Lazy<UserSession> = lazyOf(UserSession.instance)

        /** The current session, under the archive's name. */
        @JvmStatic
        fun instance(): Lazy<UserSession> = current()
    }
}
