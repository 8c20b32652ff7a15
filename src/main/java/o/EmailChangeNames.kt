package o

import android.app.Activity
import android.view.View
import com.google.gson.JsonObject
import it.albelor.helpers.utils.KeyboardUtils

// The change of e-mail address (o/EmailChangeFragment.kt, o/EmailConfirmClickListener.kt,
// o/EmailSaveAction.kt, o/ChangeEmailAction.kt) under the names that their files give them; its
// answers go to o/ChangeCredentialsHandler.kt and its code to o/OtpChangeFragment.kt, as the phone's.

/** The form's two fields and the request that sends the new address. */
typealias EmailFormState = ChangeEmailAction
typealias BaseAction = BasePresenter
internal typealias EmailSaveListener = EmailConfirmClickListener
typealias SelectionActionCallback = CustomTextActionMode
internal typealias EditorActionHandler = SearchFragment.EditorActionHandler
typealias ProfileSession = app.CardSession
typealias ViewUtils = app.Transitions

/** The first step of an e-mail change. */
enum class EmailAction { SET_NEW_EMAIL }

val ChangeEmailAction.newEmailLayout: FieldLayout? get() = firstHolder
val ChangeEmailAction.repeatEmailLayout: FieldLayout? get() = secondHolder
fun ChangeEmailAction.submit(newEmail: String) = setNewEmail(newEmail)

val BasePresenter.viewPort: RequestSenderHolder get() = senderHolder
val RequestSenderHolder.service: RequestSenderHolder.Sender get() = sender
fun RequestSenderHolder.Sender.sendRequest(body: JsonObject, onSuccess: (ServerResponse) -> Unit, onFailure: (ApiError) -> Unit, config: Any?) =
    send(body, onSuccess, onFailure, config)

/** The save asks for the fragment's state: its view model and the request of its form. */
internal val EmailConfirmClickListener.capture: EmailChangeFragment get() = fragment
internal val EmailConfirmClickListener.newEmail get() = newEmailInput
val EmailChangeFragment.profileViewModel: ProfileViewModel get() = EmailChangeFragment.profileViewModelOf(this)
val EmailChangeFragment.readyRequest: EmailFormState? get() = EmailChangeFragment.formStateOf(this)

fun FieldLayout.validate(): Boolean = isValid()

fun app.Transitions.hideKeyboard(view: View) = KeyboardUtils.hideKeyboard(view)

/** The new address is confirmed as a phone number is, before the code is sent. */
fun DialogHelper.show(activity: Activity, save: Boolean, cancelable: Boolean, defaultAndroidStyle: Boolean, action: () -> Unit) =
    ConfirmationDialog.show(activity, save, defaultAndroidStyle, action)

/** Empty or trimmed text, as the e-mail form checks its fields. */
object InputUtils {
    fun isEmpty(text: CharSequence): Boolean = text.isEmpty()

    fun trim(text: String): CharSequence = text.trim()
}
