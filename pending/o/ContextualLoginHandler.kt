/*
 * Decides which sign-in prompt, if any, an activity shows, and routes the prompt's button clicks
 * to the legacy session controller. A missing session config or a logged-out state opens the
 * contextual login dialog. A logged-in user whose type is not FULL gets the registration zero
 * page. A FULL user gets null and no prompt.
 */
package o

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import it.albelor.base.R
import java.util.Locale

class ContextualLoginHandler(private val activity: Activity) {
    /**
     * Read once when the handler is built, so a later change of config is not seen here; the login
     * check in handleLogin still runs on every call.
     */
    private val sessionConfig = AppSession.lazyInstance.value.config

    fun handleLogin(
        goToLogin: Boolean,
        stopCountdown: Boolean,
        stopTimeout: Boolean
    ): (() -> Unit)? =
        if (sessionConfig == null || !SessionConfig.isLoggedIn()) {
            LoginFlow.showContextualLoginDialog(
                activity = activity as FragmentActivity,
                closeOnBackPress = stopCountdown,
                listener = { view ->
                    when (view) {
                        // Each branch compares the clicked view with the view holding that id, so
                        // a click on a view with none of these ids does nothing.
                        view.findViewById<Button>(R.id.alert_login_contextual_login_button) -> {
                            LegacySessionController.controller(activity).sendRequest(goToLogin, stopTimeout)
                        }

                        view.findViewById<Button>(R.id.alert_login_contextual_register_button) -> {
                            (LegacySessionController.controller(activity) as LegacySessionController)
                                .registrationStatus = null
                            LegacySessionController.controller(activity).sendReply(goToLogin)
                        }

                        // Forced close clears the registration status and the session, then shows
                        // an error dialog saying the receipt was not saved.
                        view.findViewById<Button>(R.id.login_forced_close) -> {
                            (LegacySessionController.controller(activity) as LegacySessionController)
                                .registrationStatus = null
                            LegacySessionController.controller(activity).clearSession()
                            LoginFlow.showDialog(
                                activity,
                                ErrorDialogConfig(
                                    title = activity.getString(R.string.bottom_info_dark_alert_title),
                                    message = activity.getString(R.string.receipt_not_saved),
                                    iconType = IconType.RED_X,
                                    0,
                                    5
                                )
                            )
                        }

                        view.findViewById<ImageView>(R.id.close_registration_close_icon) -> {
                            (LegacySessionController.controller(activity) as LegacySessionController)
                                .registrationStatus = null
                        }
                    }
                }
            )
            { }
        } else if (sessionConfig.userType != UserKind.FULL) {
            LoginFlow.showRegistrationZeropageFlow(activity as FragmentActivity, manageClickListener = { view ->
                val editText =
                    view?.findViewById<EditText>(R.id.registration_zeropage_tiet_fiscalcode)
                val fiscalCode = editText?.text?.toString()?.uppercase(Locale.ITALIAN).orEmpty()
                LegacySessionController.controller(activity).submitRequest(
                    RequestType.COMPLETE_REGISTRATION, null, fiscalCode, null
                )
            })
            { }
        } else {
            null
        }
}
