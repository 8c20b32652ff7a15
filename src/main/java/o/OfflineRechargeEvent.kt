/*
 * Offline recharge events whose string form is the lowercase event name, so toString() gives
 * "offline_recharge_qr" rather than the constant name.
 */
package o

enum class OfflineRechargeEvent(private val eventName: String) {
    OFFLINE_RECHARGE_STARTED("offline_recharge_started"),
    OFFLINE_RECHARGE_QR("offline_recharge_qr"),
    OFFLINE_RECHARGE_USER("offline_recharge_user"),
    OFFLINE_RECHARGE_FAVORITE("offline_recharge_favorite");

    override fun toString(): String {
        return eventName
    }
}
