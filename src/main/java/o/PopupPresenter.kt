package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import it.albelor.profile.R

/**
 * The first access popup's step ([FirstAccessPopupFragment]): its request goes with the first
 * access's session, and the answer goes on as [OtpActionHandler] says.
 */
abstract class PopupPresenter(activity: FragmentActivity, val viewModel: ResultViewModel) :
    FirstAccessHandler(activity, ViewModelProvider(activity).get(ProfileViewModel::class.java), R.id.firstAccessPopup) {

    /** The first access's calls. */
    val apiService: OtpRepository get() = repository

    init {
        // the popup's view model and the steps' one share the session
        if (viewModel.sessionId?.value == null) viewModel.sessionId = profileViewModel.sessionId
    }

    abstract fun buttonId(): Int

    class ResponseCallback(private val presenter: PopupPresenter) : (ManageDigitalAccountResponse) -> Unit {
        override fun invoke(response: ManageDigitalAccountResponse) = presenter.next(response)
    }

    class FailureCallback(private val presenter: PopupPresenter) : (ErrorResponse) -> Unit {
        override fun invoke(error: ErrorResponse) = presenter.fail(error)
    }
}
