/*
 * Gives each code flow its expected length: 4 to confirm registration, 6 to certify a device.
 */
package o

enum class CodeLength(@JvmField val lenght: Int) {
    CONFIRM_REGISTRATION(4),
    CERTIFY_DEVICE(6)
}
