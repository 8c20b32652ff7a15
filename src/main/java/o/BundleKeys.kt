package o

/** Keys of the analytics event parameters; toString is the key sent. */
enum class BundleKeys(private val key: String) {
    SOURCE("source"),
    NOTIFICATION_ID("notification_id"),
    TYPE("type"),
    OPERATION("operation"),
    CODE("code"),
    DATA("data");

    override fun toString(): String = key
}
