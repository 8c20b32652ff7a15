package o

/** The bill SDK's start-up check: nothing to do, a newer SDK version wanted, or no answer. */
enum class StartupStatus { NONE, UPDATE, ERROR }
