package o

import android.app.Activity
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.UserData
import it.albelor.base.controllers.LoaderController

// The e-mail verification that a login answered ERR05/ERR10 asks for (VERIFY_EMAIL):
// o/ConfirmEmailFragment.kt hosts o/EmailChangeScreen.kt, whose address goes with the login's token.

object EmailValidator {
    fun isValid(value: String?) = FieldLayout.isEmail(value)
}

/** The screen's description, whose markup shows. */
object TextStyler {
    fun style(text: String, args: Any?): CharSequence = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

/** A popup config as the e-mail screen names its parts. */
fun ErrorDialogConfig(title: String?, text: String?, style: IconType?) = ErrorDialogConfig(title, text, style ?: IconType.NONE, 0, 0)

/** The e-mail is saved ([ResultViewModel.successState]). */
class SaveResult

/** The save failed ([ResultViewModel.errorState]). */
class ErrorResult

/** The e-mail screen's flow: once over, the screen's observer shows the outcome. */
class FlowController private constructor(private val activity: Activity) {
    fun complete() {
        LoaderController.hideLoader()
        ViewModelProvider(activity as FragmentActivity).get(ResultViewModel::class.java).successState.value = SaveResult()
    }

    companion object {
        fun getInstance(activity: Activity) = FlowController(activity)
    }
}

val UserSession.profile: UserData? get() = user

fun SessionStore.Companion.current(): UserSession = UserSession.instance

/** The navigation action of an e-mail change opened from another flow's stack. */
val UserSession.navAction: Any? get() = null

/** Leaves the e-mail screen: back to the screen before it. */
fun EmailChangeScreen.onBackPressedResult() {
    LoaderController.currentActivity()?.let { Navigator.getInstance(it).navController.navigateUp() }
}
