/*
 * Lists seven service kinds as plain enum constants.
 */
package o

enum class ServiceType {
    CALLYOU,
    SHOP,
    ONLINE_PAY,
    ONLINE_RECHARGE,
    PAGO_BOLLO,
    PAGO_PA,
    PIN_RECHARGE
}
