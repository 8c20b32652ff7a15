/*
 * Authorizes a change of the profile's email or phone number for a session, with the operation
 * argument choosing the case. onViewCreated reads sessionId and operation and builds the
 * ContactChangeHandler. onSubmit, buildArguments, getCardStates and getTitle then branch on
 * operation and read the new value from the activity-scoped ProfileViewModel. Any other operation
 * gets no submission, an empty bundle, a NONE card state and an empty title.
 */
package o

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import it.albelor.profile.R

class ProfileChangeFragment : SessionFragmentBase() {

    /**
     * Both fields stay empty when arguments or a key are missing, so every operation branch falls
     * to its else case.
     */
    private var sessionId: String = ""
    private var operation: String = ""
    /**
     * A call that reads this before onViewCreated, such as an early onSubmit, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var profileScaAuthorizationController: ContactChangeHandler

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args: Bundle? = arguments
        if (args != null) {
            sessionId = args.getString("sessionId") ?: ""
            operation = args.getString("operation") ?: ""
        }

        // The handler is created before super.onViewCreated, so it is already set while the base
        // class handles the view.
        profileScaAuthorizationController = ContactChangeHandler(activity as Activity, sessionId, operation)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onSubmit(encryptedData: List<String>) {
        if (operation == CardState.CHANGE_EMAIL.value) {
            val profileViewModel: ProfileViewModel =
                ViewModelProvider(activity!!).get(ProfileViewModel::class.java)
            if (profileViewModel.newEmail == null) {
                // The empty holder created here has a null value, so submit then receives an empty
                // string.
                profileViewModel.newEmail = MutableLiveData()
            }
            val newMail: String? = profileViewModel.newEmail?.value
            profileScaAuthorizationController.submit(sessionId, encryptedData, newMail ?: "")
        } else if (operation == CardState.CHANGE_MSISDN.value) {
            val profileViewModel: ProfileViewModel =
                ViewModelProvider(activity!!).get(ProfileViewModel::class.java)
            if (profileViewModel.newPhoneNumber == null) {
                profileViewModel.newPhoneNumber = MutableLiveData()
            }
            val newPhoneNumber: String? = profileViewModel.newPhoneNumber?.value
            profileScaAuthorizationController.submit(sessionId, encryptedData, newPhoneNumber ?: "")
        }
    }

    override fun showGenericError() {
        // Both strings come from the base module's resources, not from this module's R.
        val errorTitle: String = getString(it.albelor.base.R.string.generic_error)
        val errorMessage: String = getString(it.albelor.base.R.string.error_retry_generic)
        showError(
            errorTitle,
            errorMessage
        )
    }


    override fun buildArguments(): Bundle {
        return if (operation == CardState.CHANGE_EMAIL.value) {
            val profileViewModel: ProfileViewModel =
                ViewModelProvider(activity!!).get(ProfileViewModel::class.java)
            if (profileViewModel.newEmail == null) {
                profileViewModel.newEmail = MutableLiveData()
            }
            val newMail = profileViewModel.newEmail?.value
            // A missing email stays null in the bundle, while onSubmit turns it into an empty
            // string.
            bundleOf(
                Pair("email", newMail),
                Pair("sessionId", sessionId),
                Pair("operation", operation)
            )
        } else if (operation == CardState.CHANGE_MSISDN.value) {
            val profileViewModel: ProfileViewModel =
                ViewModelProvider(activity!!).get(ProfileViewModel::class.java)
            if (profileViewModel.newPhoneNumber == null) {
                profileViewModel.newPhoneNumber = MutableLiveData()
            }
            val newPhoneNumber: String? = profileViewModel.newPhoneNumber?.value
            bundleOf(
                Pair("msisdn", newPhoneNumber),
                Pair("sessionId", sessionId),
                Pair("operation", operation)
            )
        } else {
            bundleOf()
        }
    }

    override fun getCardStates(): List<CardState> {

        return when (operation) {
            CardState.CHANGE_EMAIL.value -> {
                listOf(CardState.CHANGE_EMAIL)
            }
            CardState.CHANGE_MSISDN.value -> {
                listOf(CardState.CHANGE_MSISDN)
            }
            else -> {
                listOf(CardState.NONE)
            }
        }
    }

    override fun getTitle(): String {
        return when (operation) {
            CardState.CHANGE_EMAIL.value -> {
                // The title falls back to an empty string when the fragment has no activity.
                this.activity?.getString(R.string.authorize_operation_title_email) ?: ""
            }
            CardState.CHANGE_MSISDN.value -> {
                this.activity?.getString(R.string.authorize_operation_title_msisdn) ?: ""
            }
            else -> ""
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
