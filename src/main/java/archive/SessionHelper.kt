package archive

object SessionHelper {
    /** True once the session has run out (see o.UserSession.isExpired). */
    @JvmStatic
    fun isSessionExpired(): Boolean = o.UserSession.isExpired()
}
