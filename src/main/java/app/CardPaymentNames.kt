package app

// The card checkout's request (app/CardPaymentRequest.kt) under the names that its file gives:
// the card check's status answer and the top-up's products.
typealias CameraControlCallback = o.CardStatusResponse
typealias RechargeProduct = o.RechargeProduct
