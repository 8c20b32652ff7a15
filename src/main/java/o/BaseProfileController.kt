package o

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.LoginAction
import app.LoginPresenter

/**
 * Base of the profile screens' controllers: the login's steps (app.LoginPresenter on the activity's login state),
 * which a screen that logs the user in again (the certify screen) runs on the login's answers, and the
 * first access's next step after the new password (o/PasswordRequirements.kt).
 */
abstract class BaseProfileController(private val viewModel: ProfileViewModel, private val host: Activity) {

    constructor(activity: Activity, profileViewModel: ProfileViewModel) : this(profileViewModel, activity)

    open val activity: Activity get() = host

    open val profileViewModel: ProfileViewModel get() = viewModel

    private val loginPresenter: LoginPresenter by lazy {
        LoginPresenter(ViewModelProvider(host as FragmentActivity).get(app.ResultViewModel::class.java), host)
            .also { it.loginRequest = viewModel.loginData.value }
    }

    /** Logs in again with the credentials kept. */
    open fun loadLoginData() {}

    /** Carries out a login step. */
    fun executeRequest(request: LoginAction) = loginPresenter.handleAction(request)

    /** The step a refused login leads to. */
    fun requestForLoginError(loginError: LoginError): LoginAction = loginPresenter.resultFromErrorMessage(loginError)

    /** The user's token is there: the PCI token comes next. */
    fun requestForJwtToken(jwtToken: JwtToken): LoginAction = LoginAction.REQUEST_PCI_TOKEN

    /** A logged-in profile is loaded: the login goes on to the app. */
    fun requestForUserProfile(userProfile: UserProfile): LoginAction = LoginAction.GO_TO_APP

    /** The profile could not be loaded: the login's error dialog. */
    fun handleUserProfileError(networkError: NetworkError) = loginPresenter.showErrorDialog(null)

    /** The first access's calls (the new password). */
    val useCase = FirstAccessService()

    /** The first access goes on with the step that the backend's answer names. */
    fun onSuccess(response: ManageDigitalAccountResponse) = FirstAccessHandler(activity, profileViewModel, getContainerId()).next(response)

    fun onError(error: ErrorResponse) = FirstAccessHandler(activity, profileViewModel, getContainerId()).fail(error)

    /** The screen's destination in the graph. */
    open fun getContainerId(): Int = 0
}
