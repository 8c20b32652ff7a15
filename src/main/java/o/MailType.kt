/*
 * The kinds of mail, one plain constant each, carrying no data.
 */
package o

enum class MailType {
    CARD_DOCUMENTS,
    DIGITAL_RECEIPT,
    ALBELOR_POINTS,
    ASSISTANCE,
    TRANSFER_RECEIPT,
    SEND_T_RECHARGE_QRCODE,
    SEND_T_RECHARGE_PLICK_QRCODE
}
