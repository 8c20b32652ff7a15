package o

/** One saved QR code of the in-shop recharge: its id, its kind (1: a card with an IBAN) and its content (JSON text). */
typealias QrCodeData = TRechargeQRDataResponseItem

/** A list row's QR code, as the list names it. */
typealias RechargeOption = QrCodeData

/** A saved QR code's content: the recharge's data that the summary saved (RechargeParams). */
typealias TRechargeDiscountData = MobileTopUpData

typealias RechargeContent = MobileTopUpData
