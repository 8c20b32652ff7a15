/*
 * Holds one int table, indexed by LoginAction ordinal, that gives each listed login action a fixed
 * branch number from 1 to 19.
 */
package o

import app.LoginAction

// Maps each login action to its branch index.
internal object LoginActionMappings {
    /**
     * Sized from LoginAction.values(), so every ordinal has a slot, and any action not assigned
     * below keeps the array default of 0.
     */
    @JvmField
    val switchMapping: IntArray =
        IntArray(LoginAction.values().size).also {
            // Slots are filled by enum name rather than position, so REQUEST_TOKEN maps to 2
            // wherever it sits in the enum; reordering the enum moves the slot but not the number.
            it[LoginAction.REQUEST_GDPR.ordinal] = 1
            it[LoginAction.REQUEST_TOKEN.ordinal] = 2
            it[LoginAction.REQUEST_PCI_TOKEN.ordinal] = 3
            it[LoginAction.REQUEST_PROFILE.ordinal] = 4
            it[LoginAction.GO_TO_APP.ordinal] = 5
            it[LoginAction.ACCOUNT_BLOCKED.ordinal] = 6
            it[LoginAction.GENERIC_ERROR.ordinal] = 7
            it[LoginAction.CERTIFY_DEVICE.ordinal] = 8
            it[LoginAction.ACCOUNT_BLOCKED_BY_ADMIN.ordinal] = 9
            it[LoginAction.FORCE_RESET_PASSWORD.ordinal] = 10
            it[LoginAction.FORCE_MAIL_VERIFICATION.ordinal] = 11
            it[LoginAction.LOCK_CERTIFY_DEVICE.ordinal] = 12
            it[LoginAction.DELETE_PRIVATE_KEY.ordinal] = 13
            it[LoginAction.DISAMBIGUATION_REGISTER.ordinal] = 14
            it[LoginAction.FIRST_ACCESS_SET_MAIL_ADDRESS.ordinal] = 15
            it[LoginAction.TEMPORARY_BLOCK.ordinal] = 16
            it[LoginAction.UPDATE_MAIL.ordinal] = 17
            it[LoginAction.ACCOUNT_UPGRADE_FULL.ordinal] = 18
            it[LoginAction.ACCOUNT_MIGRATE.ordinal] = 19
        }
}
