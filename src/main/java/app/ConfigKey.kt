package app

/** The keys under which the backend's answers hold their lists, tried in this order. */
enum class ConfigKey(val value: String) {
    CATEGORIES("categories")
}
