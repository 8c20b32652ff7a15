package o

// The saved QR codes' list (RechargeListFragment) and its parts under the names that they use.
typealias NetworkRequest = app.NetworkRequest
typealias RechargeListPresenter = RechargeListController
typealias HtmlText = HtmlFormatter
typealias NavigationHost = NavigationListener

fun RechargeListController.showQrCodeData(list: List<RechargeOption>) = showRechargeList(list)

fun UserSession.Companion.lazyInstance(): Lazy<UserSession> = lazy { instance }

/** Beside the `instance` property, so that `SessionManager.instance()` resolves (K2 crashed on it). */
fun UserSession.Companion.instance(): Lazy<UserSession> = lazyInstance()

/** Shows [config]'s dialog over [activity] (the list's error). */
fun showDialog(activity: android.app.Activity?, config: ErrorDialogConfig) = DialogHelper.show(activity, config)
