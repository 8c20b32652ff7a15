/*
 * Topup event names whose toString gives the lowercase text passed to each constant, not the
 * constant name.
 */
package o

enum class TopupEvent(private val value: String) {
    TOPUP_MIGRATION_START("topup_migration_start"),
    TOPUP_MIGRATION_END("topup_migration_end"),
    TOPUP_MIGRATION_TUTORIAL("topup_migration_tutorial"),
    TOPUP_MIGRATION_SETTING("topup_migration_setting"),
    TOPUP_TUTORIAL("topup_tutorial"),
    TOPUP_LOCKED("topup_locked"),
    TOPUP_UNLOCKED("topup_unlocked");

    override fun toString(): String = value
}
