package o

/** Settings of the push layer: where the Pusher and the registration keep their state. */
class PushConfig {
    val preferencesName: String = "pusher"

    companion object {
        @JvmStatic
        val instance: PushConfig = PushConfig()
    }
}
