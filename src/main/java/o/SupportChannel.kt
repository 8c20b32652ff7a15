/*
 * Lists the four channels a support card can offer.
 */
package o

enum class SupportChannel {
    PHONE,
    MAIL,
    FAQ,
    TUTORIAL
}
