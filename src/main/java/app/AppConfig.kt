package app

import o.UserSession

/** What the app knows of its user: the account of the session, and the service's notes on it. */
class AppConfig {
    val account: UserData? get() = UserSession.instance.user

    /** The service's notes on the user (e.g. an e-mail still to validate); none until the service sends them. */
    var userInfo: ServiceInfo? = null

    companion object {
        @JvmStatic
        val instance = AppConfig()
    }
}
