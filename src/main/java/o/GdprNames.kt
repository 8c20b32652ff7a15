package o

import app.session
import android.app.Activity
import android.content.Context
import app.CardSession
import it.albelor.base.controllers.LoaderController
import app.getInstance
import app.account

// The consents screen (o/GdprFragment.kt) and the full profile (o/UserProfile.kt) under the names
// that they give their collaborators.

/** The consent flags: a term's id is the flag's id (`GdprFlag.key`, `TermFilter.value`). */
typealias GdprFlag = ConsentFlag
typealias TermFilter = ConsentFlag

val ConsentFlag.key: String get() = id
val ConsentFlag.value: String get() = id

/** The acceptance date of [flag]'s term, and whether the profile holds it. */
fun UserProfile.rawFlag(flag: ConsentFlag): String? = termIdFor(flag)
fun UserProfile.hasFlag(flag: ConsentFlag): Boolean = hasTerm(flag)

/** The terms were replaced: each id is kept once. */
fun UserProfile.notifyChanged() = removeDuplicateTerms()

/** Where a login goes once the consents are saved. */
typealias PostLoginAction = app.LoginAction

/** The session's state: the logged-in customer and their full profile (app.CardSession). */
val AnalyticsManager.Companion.state: Lazy<CardSession> get() = CardSession.getInstance()

/** The profile's card lists and the kind of card user they make. */
typealias FilteredCards = app.FilteredCards
typealias UserStatus = UserCardState
typealias CardStatus = app.ContractStatus

/** The onboarding's state as the profile reads it: the purchase's last answer. */
typealias ZoomControlState = CardSession

fun ZoomHolder.Companion.holder(): Lazy<CardSession> = getInstance()
val CardSession.impl: app.OnboardingSession? get() = session

/** The remote identification's outcomes that block a purchase in progress. */
enum class RemoteRecognitionStatus { FAILED_BACKOFFICE }
enum class DigitalOnboardingStatus { REMOTE_RECOGNITION_KO_AFTER_FEA }

/** Puts the items that match [first] ahead of the others, each group in its order. */
object readUTF {
    fun <T> moveToFront(list: MutableList<T>, first: (T) -> Boolean) {
        val (matching, others) = list.partition(first)
        list.clear()
        list.addAll(matching)
        list.addAll(others)
    }
}

/** The app's router for a screen's context. */
val Navigator.Companion.router: Navigator.Companion get() = this
fun Navigator.Companion.forContext(context: Context): Navigator = getInstance(context as? Activity)

/** The login is over: the user's cards load, the host shows the user, and the app opens the screen that asked for the login, else home. */
fun Navigator.goToApp() {
    val activity = LoaderController.currentActivity()
    if (app.AppConfig.instance.account?.hasNCP == true) {
        val ncpClient = app.NcpService.from(activity)
        app.NcpLoader().loadCards(ncpClient, null)
        app.NcpLoader().loadDetails(ncpClient, null)
    }
    if (activity != null) app.LoginCompletedCallback.complete(activity) else navigateToHome()
}

fun Navigator.goToHome() = navigateToHome()

/** Shows an alert dialog in [activity]. */
object DialogFlow {
    fun show(activity: Activity, config: AlertDialogConfig) = DialogHelper.showDialog(activity, config)
}

/** The communications screen's collaborators: the documents, its dialogs. */
typealias HtmlHelper = HtmlFormatter
typealias PrivacyDocument = WebViewType
typealias PdfFactory = Navigator
typealias TopDialogContent = ErrorDialogConfig

fun Navigator.show(document: String, title: String) = openDocument(document, title)
fun Activity?.showTopDialog(content: ErrorDialogConfig) = DialogHelper.show(this, content)

/** Runs [block] for [activity] while its loader is up (the consents' save). */
fun DialogHelper.show(activity: Activity, applyRoundedCorner: Boolean, applyGenericError: Boolean, fetchUserSession: Boolean, block: () -> Unit, defaults: Int) =
    activity.runOnUiThread(block)
