package o

// The QR code's save error screen (RechargeQrCodeErrorFragment, QrCodeErrorListener) under the names that it gives its collaborators.
typealias TRicaricaType = RechargeType
typealias PaymentSectionNavigator = Navigator
