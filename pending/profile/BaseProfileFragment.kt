/*
 * Base fragment for the profile screens that wires an activity-scoped ProfileViewModel to a
 * LoginController. On creation it clears the view model's LiveData and the UserSession user data
 * when a new session starts for a session user without hasNCP. When the view is created it
 * attaches observers: a JWT token, a non-NONE PCI type, a logged profile or a service error each
 * trigger controller work. Each emission of the last-opened-module LiveData picks the next step:
 * report incomplete GDPR, pop back and complete the flow, ask for the fiscal code, or report a
 * mismatch and reset login data. Every LiveData field on the view model is nullable and is created
 * on demand before each read or write.
 */
package profile

import o.DialogHelper
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import it.albelor.base.controllers.LoaderController
import it.albelor.profile.R
import java.util.Locale
import androidx.navigation.fragment.NavHostFragment

/**
 * Base [Fragment] of the profile module that links the [ProfileViewModel] with the [LoginController].
 */
open class BaseProfileFragment : Fragment() {

    /**
     * Taken from the activity's ViewModelProvider, so fragments of the same activity share it; it
     * is set in onCreate, and reading it before then throws.
     */
    lateinit var profileViewModel: ProfileViewModel

    /**
     * Built in onCreate; the observers added in onViewCreated use a separate LoginController
     * instance built on the same view model.
     */
    protected lateinit var loginController: LoginController

    /**
     * If true, an available user profile closes this screen instead of checking
     * the registered profiles again.
     */
    internal var profileAlreadyLoaded: Boolean = false

    /**
     * Runs before onViewCreated, so the values written here are what the observers first receive
     * once attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activity!! requires the fragment to be attached to an activity at this point.
        this.profileViewModel = ViewModelProvider(activity!!).get(ProfileViewModel::class.java)

        // Clear the stored profile data
        val sessionUser = UserSession.instance.user
        // The reset needs all three conditions; otherwise the view model keeps its values, for
        // example when the screen is rebuilt within the same session.
        if (sessionUser != null && User.isNewSession() && !sessionUser.hasNCP) {
            // Data initialization
            if (profileViewModel.pciType == null) {
                profileViewModel.pciType = MutableLiveData()
            }
            // NONE rather than null, because PciTypeObserver casts its value to a non-null PciType
            // and skips NONE.
            profileViewModel.pciType!!.value = PciType.NONE
            if (profileViewModel.userProfileError == null) {
                profileViewModel.userProfileError = MutableLiveData()
            }
            profileViewModel.userProfileError!!.value = null
            if (profileViewModel.jwtToken == null) {
                profileViewModel.jwtToken = MutableLiveData()
            }
            profileViewModel.jwtToken!!.value = null
            if (profileViewModel.userProfile == null) {
                profileViewModel.userProfile = MutableLiveData()
            }
            profileViewModel.userProfile!!.value = null
            if (profileViewModel.user == null) {
                profileViewModel.user = MutableLiveData()
            }
            profileViewModel.user!!.value = null
            if (profileViewModel.certifyDeviceError == null) {
                profileViewModel.certifyDeviceError = MutableLiveData()
            }
            profileViewModel.certifyDeviceError!!.value = null
            if (profileViewModel.mutableLiveDataLastOpenedModule == null) {
                profileViewModel.mutableLiveDataLastOpenedModule = MutableLiveData()
            }
            profileViewModel.mutableLiveDataLastOpenedModule!!.value = null

            // Reset the user data kept in the session
            UserSession.instance.userProfile = null
            // Cleared together with the view model, so later checks of UserSession.instance.user
            // in the module observer see no user and stop early.
            UserSession.instance.user = null
        }

        // Register real Profile managers
        loginController = LoginController(profileViewModel, context)
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they are removed when the view is destroyed
     * and added again on each new view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Register real Profile managers
        val viewModel = ViewModelProvider(activity!!).get(ProfileViewModel::class.java)
        // This controller instance receives every observer callback below, not loginController.
        val PVM = LoginController(viewModel, context)


        // Add observers on profile components LiveData
        if (viewModel.jwtToken == null) {
            viewModel.jwtToken = MutableLiveData()
        }
        // Null tokens, such as the one written by the reset in onCreate, are ignored by the
        // observer.
        viewModel.jwtToken!!.observe(viewLifecycleOwner, JwtTokenObserver(PVM))

        if (viewModel.pciType == null) {
            viewModel.pciType = MutableLiveData()
        }
        viewModel.pciType!!.observe(viewLifecycleOwner, PciTypeObserver(PVM))

        if (viewModel.userProfile == null) {
            viewModel.userProfile = MutableLiveData()
        }
        viewModel.userProfile!!.observe(
            viewLifecycleOwner,
            UserProfileObserver(viewModel, PVM)
        )

        if (viewModel.userProfileError == null) {
            viewModel.userProfileError = MutableLiveData()
        }
        // Non-null errors hide the loader and are handed to the controller.
        viewModel.userProfileError!!.observe(viewLifecycleOwner, ErrorObserver(PVM))

        if (viewModel.mutableLiveDataLastOpenedModule == null) {
            viewModel.mutableLiveDataLastOpenedModule = MutableLiveData()
        }
        // The emitted value is ignored; any emission, null included, hides the loader and runs the
        // decision below.
        viewModel.mutableLiveDataLastOpenedModule!!.observe(viewLifecycleOwner, Observer {
            LoaderController.hideLoader()

            if (viewModel.userProfile == null) {
                viewModel.userProfile = MutableLiveData()
            }
            // With no profile held nothing more happens after the loader is hidden.
            val userProfile = (viewModel.userProfile!! as LiveData<*>).value as UserProfile?
            if (userProfile != null) {
                // Check if GDPR is completed
                val GDPRPresent = UserSession.instance.user?.isGDPRCompleted ?: return@Observer

                if (!GDPRPresent) {
                    // GDPR compliance not completed
                    val profileListener = ProfileListener.getInstance(activity as FragmentActivity)
                    profileListener.onGdprNotCompleted()

                } else if (this.profileAlreadyLoaded) {
                    // User data already acquired in the past
                    if (UserSession.instance.user != null && !User.isNewSession()) {
                        val navController =
                            NavHostFragment.findNavController(this)
                        navController.popBackStack()

                        // onCompleted() returns a function, which is called right after leaving
                        // this screen.
                        ProfileFlow.onCompleted().invoke()
                    }
                } else {
                    val currentActivity = activity
                    if (currentActivity != null) {
                        // The username stored in the listener is compared against the registered
                        // profiles.
                        val username = ProfileListener.getInstance(currentActivity).username
                        if (matchesRegisteredProfile(
                                this,
                                username,
                                userProfile
                            )
                        ) {
                            // Ask for the fiscal code
                            requestFiscalCode(this)
                        } else if (UserSession.instance.user != null && !User.isNewSession()) {
                            // Reached only when no registered profile matches and the session user
                            // is from an existing session.
                            val preRegProfileListener = ProfileListener.getInstance(currentActivity)
                            preRegProfileListener.onProfileMismatch()

                            // Clears form and error state after the mismatch is reported.
                            resetData()
                        }
                    }
                }
            }
        })
    }

    /**
     * Resets potentially stale login and profile data.
     */
    fun resetData() {
        // Both login form fields are emptied on every call.
        LoginForm.instance.password.value = null

        LoginForm.instance.username.value = null

        // Clear the login error unless it carries a reset or verification token
        if (profileViewModel.loginError == null) {
            profileViewModel.loginError = MutableLiveData()
        }
        // The error is kept if it carries either a reset-password token or a mail verification
        // token; an error with neither, or no error, is set to null.
        if ((profileViewModel.loginError!! as LiveData<LoginError>).value?.resetPswToken == null && (profileViewModel.loginError!! as LiveData<LoginError>).value?.mailVerificationToken == null) {
            if (profileViewModel.loginError == null) {
                profileViewModel.loginError = MutableLiveData()
            }
            profileViewModel.loginError!!.value = null
        }


        // Empty userProfile if not already parsed
        if (profileViewModel.userProfileError == null) {
            profileViewModel.userProfileError = MutableLiveData()
        }
        profileViewModel.userProfileError!!.value = null
        if (profileViewModel.certifyDeviceError == null) {
            profileViewModel.certifyDeviceError = MutableLiveData()
        }
        profileViewModel.certifyDeviceError!!.value = null
        if (profileViewModel.userProfile == null) {
            profileViewModel.userProfile = MutableLiveData()
        }
        // The stored username is dropped only when no profile is held; after a mismatch with a
        // profile present it stays.
        if ((profileViewModel.userProfile!! as LiveData<*>).value == null) {
            // Forget the stored username
            val currentActivity = activity
            if (currentActivity != null) {
                val profileListener = ProfileListener.getInstance(currentActivity)

                profileListener.username = null
            }
        }
    }

    /**
     * Custom implementation of the DataObservers that link the LiveData with the
     * [LoginController].
     */
    private class JwtTokenObserver(// Controller
        private val PVM: LoginController
    ) : Observer<Any> {
        /**
         * setObserverJWTToken builds the action from the token and performAction runs it; null
         * values end the call early.
         */
        override fun onChanged(`object`: Any?) {
            val jwt = `object` as JwtToken?
            if (jwt == null) {
                return
            }

            val getProfile = PVM.setObserverJWTToken(jwt)
            PVM.performAction(getProfile)
        }
    }

    /**
     * Custom implementation of the DataObservers that link the LiveData with the
     * [LoginController].
     */
    private class PciTypeObserver(// Controller
        private val PVM: LoginController
    ) : Observer<Any> {
        override fun onChanged(`object`: Any?) {
            // The cast requires a non-null value; the reset in onCreate writes NONE, which the
            // check below skips.
            val pciType = `object` as PciType

            if (pciType != PciType.NONE) {
                // Every type other than NONE asks the controller for the profile.
                PVM.performAction(ProfileAction.REQUEST_PROFILE)
            }
        }
    }

    /**
     * Custom implementation of the DataObservers that link the LiveData with the
     * [LoginController].
     */
    private class UserProfileObserver(// Data
        private val profileViewModel: ProfileViewModel, //Controller
        private val PVM: LoginController
    ) : Observer<Any> {
        override fun onChanged(`object`: Any?) {
            val userProfile = `object` as UserProfile?
            if (userProfile == null) {
                return
            }

            // Only logged profiles go on, and only once a JWT token value exists; otherwise this
            // emission is dropped and no later retry is made here.
            if (userProfile!!.isLogged) {
                //check for jwtToken here
                if (profileViewModel.jwtToken == null) {
                    profileViewModel.jwtToken = MutableLiveData()
                }
                if ((profileViewModel.jwtToken!! as LiveData<*>).value != null) {
                    val getProfile = PVM.setObserverUserProfile(userProfile!!)
                    PVM.performAction(getProfile)
                }
            }
        }
    }

    /**
     * Custom implementation of the DataObservers that link the LiveData with the
     * [LoginController].
     */
    private class ErrorObserver(// Controller
        private val PVM: LoginController
    ) : Observer<Any> {
        override fun onChanged(`object`: Any?) {
            val profileError = `object` as ServiceError?
            if (profileError == null) {
                return
            }

            // The loader is hidden before the controller handles the error.
            LoaderController.hideLoader()

            PVM.onServiceError(profileError)
        }
    }

    /**
     * Reads the fiscal code typed in the dialog and passes it on.
     */
    private class FiscalCodeCallback(// Activity
        private val activity: FragmentActivity
    ) : (View?) -> Unit {
        override fun invoke(view: View?) {
            // Looks up the fiscal code field in the dialog's view.
            val fiscalCodeED = view?.findViewById<EditText>(R.id.registration_zeropage_tiet_fiscalcode)
            // A missing view or field gives an empty text. Locale.ITALIAN keeps case mapping
            // independent of the device locale.
            val fiscalCode = fiscalCodeED?.text?.toString()?.uppercase(Locale.ITALIAN).orEmpty()

            // The uppercased code is passed to the listener of this activity with a null third
            // argument.
            BaseProfileListener.submitFiscalCode(ProfileListener.getInstance(activity) as BaseProfileListener, fiscalCode, null)
        }
    }

    /**
     * Static helpers that receive the fragment explicitly and act through its activity.
     */
    companion object {

        /**
         * Goes back and shows the fiscal code dialog.
         */
        @JvmStatic
        fun requestFiscalCode(`object`: BaseProfileFragment) {
            // With no attached activity neither the back navigation nor the dialog happens.
            val loginListener = `object`.activity

            if (loginListener != null) {
                val navController =
                    NavHostFragment.findNavController(`object`)
                // The fragment is popped first; the dialog is then shown on the activity, not on
                // this fragment.
                navController.popBackStack()

                DialogHelper.showFiscalCodeDialog(loginListener as Activity, FiscalCodeCallback(loginListener))
            }
        }

        /**
         * Verifies that the saved username matches one of the registered profiles.
         */
        @JvmStatic
        fun matchesRegisteredProfile(
            `object`: BaseProfileFragment, username: String?,
            profile: UserProfile
        ): Boolean {
            // A null username or a full profile gives false without reading the registered
            // profiles.
            if (username != null && !profile.isFull) {
                var savedPlan: RegisteredProfile? = null

                val loginListener = `object`.activity
                if (loginListener != null) {
                    val profileListener = ProfileListener.getInstance(loginListener)
                    val registeredLP = profileListener.registeredProfiles()

                    for (aRegisteredLP in registeredLP) {
                        val lp = aRegisteredLP as RegisteredProfile
                        // ignoreCase is false, so the match is case-sensitive: "ABC" does not
                        // match "abc".
                        val isLP1DL = username.equals(lp.username, false)
                        if (isLP1DL) {
                            savedPlan = lp
                            // Only whether a match exists matters, so the first one stops the
                            // search.
                            break
                        }
                    }
                }

                // Also false when the fragment has no activity, since no profiles were searched.
                return savedPlan != null
            } else {
                return false
            }
        }
    }
}
