package o

// The certify screen's listener under the name its controller (o/OtpController.kt) gives it.
typealias CertifyDeviceCallback = CertifyDeviceListener
