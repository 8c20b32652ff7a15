package archive

object SessionHelper {
    /** True once the session has run out (see o.UserSession.isActive). */
    @JvmStatic
    fun isSessionValid(): Boolean = o.UserSession.isActive()
}
