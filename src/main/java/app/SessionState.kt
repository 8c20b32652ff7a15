package app

/** The login under way: its service (the backend calls) and the user it logged in. */
class SessionState(viewModel: ResultViewModel) {
    val loginService = LoginService(viewModel)
    var userData: UserData? = null

    companion object {
        /** The stored form of an encrypted value: no blanks or line breaks. */
        @JvmStatic
        fun normalize(value: String?): String = value?.replace(Regex("\\s"), "") ?: ""
    }
}
