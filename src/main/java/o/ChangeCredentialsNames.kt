package o

import android.app.Activity
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import it.albelor.profile.R
import app.getInstance
import app.userProfile
import app.account

// The personal data screen and the change of phone number (o/ProfileDataForm.kt,
// o/ChangePhoneNumberFragment.kt, o/ChangeCredentialsHandler.kt, o/OtpChangeFragment.kt) under the
// names that their files give them.

typealias ChangePhoneNumberController = ChangePhoneNumberPresenter
typealias UpdateType = OtpType
typealias CredentialType = OtpType

/** The OTP field that shows a wrong code's message. */
typealias OtpInputCallback = BaseOtpController
val BaseOtpController.editText: OtpInputView? get() = targetRatio
typealias ChangePhoneResponse = ServerResponse
typealias ChangePhoneFailure = ApiError
typealias CustomTextInputLayout = FieldLayout
typealias OtpBaseFragment = BaseOtpFragment

/** The router, as the profile's screens open the next step. */
typealias ProfileNavigator = Navigator
typealias ActionDispatcher = Navigator
typealias MessageListener = NavigationListener
typealias ProfileRatio = NavigationListener

/** The full profile of the logged-in user, as the personal data screen reads it. */
typealias ProfileState = app.CardSession

val app.CardSession.profile: UserProfile? get() = userProfile

/** The full profile, whose e-mail and phone number a completed change updates. */
val UserSession.account: UserProfile? get() = app.CardSession.getInstance().value.userProfile

fun ChangePhoneNumberPresenter.Companion.numbersMatch(field1: FieldLayout, field2: FieldLayout) = sameText(field1, field2)

/** The credential that a temporary block is about, as the block screen gets it in its route. */
object BlockedCredentials {
    enum class BlockedTypes { CREDENTIAL_BLOCKED_TYPE_PHONE, CREDENTIAL_BLOCKED_TYPE_EMAIL }
}

fun Navigator.Companion.load(activity: Activity?): Navigator = getInstance(activity)

fun Navigator.showMessage(screen: Screen, listener: NavigationListener?, parameter: String) = navigate(screen, listener, arrayOf(parameter))

/** What a profile row asks for, as the screen that does it. */
fun Navigator.confirm(action: ProfileAction, listener: NavigationListener? = null, parameters: Array<String>? = null) {
    val screen = when (action) {
        ProfileAction.CHANGE_EMAIL -> Screen.CHANGE_EMAIL
        ProfileAction.CHANGE_PHONE_NUMBER -> Screen.CHANGE_PHONE_NUMBER
        ProfileAction.DELETE_ACCOUNT_CONFIRM -> Screen.DELETE_ACCOUNT_CONFIRM
        ProfileAction.ASSISTANCE -> Screen.ASSISTANCE
        else -> return
    }
    navigate(screen, listener, parameters?.map { it }?.toTypedArray())
}

/** The change authorised with strong authentication: its screen gets the operation and the change's session. */
fun Navigator.requestChange(listener: NavigationListener?, operation: String, sessionId: String) =
    navigate(Screen.CHANGE_CREDENTIALS_POPUP, listener, arrayOf(operation, sessionId))

/** The change is over: back to the personal data it started from (home if that isn't open). */
fun Navigator.finishFlow() {
    if (!navController.popBackStack(com.ixmetor.albelor.R.id.profileDataFragment, false)) navigateToHome()
}

/** The not-available dialog's "go to assistance": the change stops waiting and the assistance opens. */
fun Navigator.setBusy(busy: Boolean) {
    if (!busy) navigate(Screen.ASSISTANCE)
}

fun NavController.close() = navigateUp()

/** Asks the user to confirm the change; [onConfirm] runs on "Conferma". */
object ConfirmationDialog {
    fun show(activity: Activity, progress: Boolean, backgroundColorLight: Boolean, onConfirm: () -> Unit) =
        DialogHelper.showConfirmDialog(
            activity, activity.getString(R.string.change_credentials_confirm_title),
            activity.getString(R.string.change_credentials_confirm_description),
            activity.getString(R.string.action_confirm), activity.getString(R.string.action_cancel), onConfirm, {},
        )
}

/** The text selection menu of a field, without copy ([copy] false) and paste ([paste] false). */
class CustomTextActionMode(private val copy: Boolean, private val paste: Boolean) : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        if (!copy) menu?.removeItem(android.R.id.copy)
        if (!paste) menu?.removeItem(android.R.id.paste)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = false

    override fun onDestroyActionMode(mode: ActionMode?) {}
}

/** The fiscal code sheet, as the account deletion of the personal data asks for it. */
object ModalSuccess {
    fun show(activity: Activity, onFiscalCode: (Any?) -> Unit) = FiscalCodeDialog.show(activity, onFiscalCode)
}
