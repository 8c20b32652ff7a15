package o

// The certify screen's collaborators under the names that o/CertifyDeviceFragment.kt and its
// controller (o/OtpController.kt) give them.

/** The screen's listener, as its controller names it. */
typealias CertifyDeviceCallback = CertifyDeviceListener

/** The host activity: `MainActivity.from(activity)` is cast to `BaseActivity` as well. */
typealias MainActivity = com.ixmetor.albelor.base.BaseActivity
typealias BaseActivity = com.ixmetor.albelor.base.BaseActivity

/** The deep-link screens that `openPage` opens (BLOCKED_DEVICE, ANTIFRAUD_OPERATION_BLOCKED). */
typealias AppPage = Screen

/** The login's error codes (`LoginErrorCode.ERR11.value`). */
typealias LoginErrorCode = app.ErrorCodes
