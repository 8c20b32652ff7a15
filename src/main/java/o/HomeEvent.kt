package o

/** Analytics events of the home screen. */
enum class HomeEvent(private val eventName: String) {
    REGISTRATION_HOME_START("registration_home_start");

    override fun toString(): String = eventName
}
