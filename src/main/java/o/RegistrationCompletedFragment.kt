/*
 * Shows the last screen of registration and hands the new user on to login. onCreate decodes the
 * registration parameters from the arguments and sends the sign-up-end navigation with a FULL or
 * LIGHT origin. The continue button posts the pending registration result into the profile view
 * model's pendingResultEvent and shows the loader. An observer on that event runs the login, and
 * login errors go to a LoginPresenter. When registrationCompleted fires with a live session, the
 * fragment hides the loader, replays any pending navigation or deep link, and finishes the flow.
 */
package o

import app.AnalyticsEvent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.activity.addCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.appsflyer.AppsFlyerLib
import com.google.gson.Gson
import com.ixmetor.albelor.R
import app.loginError

import it.albelor.base.controllers.LoaderController

import it.albelor.helpers.utils.SharedPreferencesManager

import java.util.HashMap
import java.util.Locale

/**
 * This Fragment will be shown when Registration has been completed after all phases;
 * It tells user that, from now on, all services will be available.
 *
 */
class RegistrationCompletedFragment : BaseFragment() {
    /**
     * Argument key under which the caller stores RegistrationParams as JSON.
     */
    private val argumentKey = "registrationOtpParams"

    /**
     * Stays null when there are no arguments or the key is missing; every flag check below then
     * reads as false.
     */
    private var registrationParams: RegistrationParams? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            arguments?.getString(argumentKey)?.let { registrationString ->
                registrationParams =
                    Gson().fromJson(registrationString, RegistrationParams::class.java)
            }
        }
        val originParam = Bundle()
        // Origin is FULL only when params exist and isFullRegistration is true; a null params
        // object or a false flag both give LIGHT.
        registrationParams?.let {
            if (it.isFullRegistration) {
                originParam.putString(ParamKey.ORIGIN.toString(), RegistrationType.FULL.toString())
            } else {
                originParam.putString(ParamKey.ORIGIN.toString(), RegistrationType.LIGHT.toString())
            }
        } ?: kotlin.run {
            originParam.putString(ParamKey.ORIGIN.toString(), RegistrationType.LIGHT.toString())
        }
        // Runs on each onCreate, before any view exists, independent of the button.
        AppDependencies.instance.navigator.navigate(SignUpNavigationId.SIGN_UP_END, originParam)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_registration_completed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val descriptionTV = this.view?.findViewById<TextView>(R.id.registration_completed_description_tv)
        val continueBtn = this.view?.findViewById<Button>(R.id.registration_completed_continue)

        // The onboarding path always reports and navigates as a full registration, whatever
        // isFullRegistration says, and keeps the button label from the layout.
        if (registrationParams?.isRegistrationFromOnBoarding == true) {
            descriptionTV?.text = activity?.let { "Continua per acquistare la carta" }
            continueBtn?.setOnClickListener {
                profileViewModel().apply {
                    // A freshly created LiveData has no value, so the let below is skipped; then
                    // only the tracking and navigation run.
                    if (pendingResult == null) {
                        pendingResult = MutableLiveData()
                    }
                    pendingResult?.value?.let { registrationResult ->
                        if (registrationParams?.isFingerprintEnabled == true) {
                            // The fingerprint flag is written as true only when the params ask for
                            // it; it is never cleared here.
                            val fingerprintPreferences = FingerprintPreferences(requireContext())
                            SharedPreferencesManager.getDefaultInstance()
                                .write(fingerprintPreferences.key, true)
                        }

                        // Stored now and consumed later by the registrationCompleted observer,
                        // which navigates to it and clears it.
                        NavigationHolder.get(activity as FragmentActivity).pendingDeepLink =
                            OnboardingFlags.ONBOARDING_DISAMBIGUATION.deepLink

                        // Stays visible until the registrationCompleted observer sees a valid
                        // session; if the session check fails, nothing here hides it.
                        LoaderController.showLoader()

                        // postValue is delivered later on the main thread to the credentials
                        // observer below, which starts the login.
                        pendingResultEvent?.postValue(registrationResult)
                    }
                }
                // Tracking and navigation run on every click, even when no pending result was
                // posted.
                AppDependencies.instance.tracker.track(
                    event = AnalyticsEvent.REGISTRATION_FULL_COMPLETED,
                    HashMap()
                )
                AppDependencies.instance.navigator.navigate(
                    id = NavigationId.REGISTRATION_FULL_COMPLETED,
                    Bundle()
                )
            }
        } else {
            descriptionTV?.text = activity?.let { "Da questo momento puoi utilizzare tutti i nostri servizi" }
            continueBtn?.text = activity?.let { "Ho capito" }
            continueBtn?.setOnClickListener {
                profileViewModel().apply {
                    if (pendingResult == null) {
                        pendingResult = MutableLiveData()
                    }
                    pendingResult?.value?.let { registrationResult ->
                        if (registrationParams?.isFingerprintEnabled == true) {
                            val fingerprintPreferences = FingerprintPreferences(requireContext())
                            SharedPreferencesManager.getDefaultInstance()
                                .write(fingerprintPreferences.key, true)
                        }

                        LoaderController.showLoader()

                        pendingResultEvent?.postValue(registrationResult)
                    }
                }
                // isFullRegistration true gives the FULL event and destination; false or null
                // params give the LIGHT pair.
                if (registrationParams?.isFullRegistration == true) {
                    AppDependencies.instance.tracker.track(
                        event = AnalyticsEvent.REGISTRATION_FULL_COMPLETED,
                        HashMap()
                    )
                    AppDependencies.instance.navigator.navigate(
                        id = NavigationId.REGISTRATION_FULL_COMPLETED,
                        Bundle()
                    )
                } else {
                    AppDependencies.instance.tracker.track(
                        event = AnalyticsEvent.REGISTRATION_LIGHT_COMPLETED,
                        HashMap()
                    )
                    AppDependencies.instance.navigator.navigate(
                        id = NavigationId.REGISTRATION_LIGHT_COMPLETED,
                        Bundle()
                    )
                }
            }

        }

        // The empty callback consumes back presses while this view's lifecycle is active, so the
        // user cannot step back.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            //no back navigation from here to previous steps
        }

        // At this point a customer registered successfully. To finally notify AppsFlyer
        // we have to call AppsFlyerLib's logEvent method.
        AppDependencies.instance.tracker.let { tracker ->
            if (tracker.enabled) {
                // Sent empty; the event name is the enum text lowercased with the device's default
                // locale.
                val eventValues: MutableMap<String, Any> = HashMap()
                AppsFlyerLib.getInstance().logEvent(
                    tracker.appContext?.applicationContext,
                    AnalyticsEvent.COMPLETE_REGISTRATION.toString().lowercase(Locale.getDefault()),
                    eventValues
                )
            }
        }

        // "Ho capito" hands on the new user's credentials: the app logs them in, a new device's certification first
        val credentials = profileViewModel().pendingResultEvent ?: MutableLiveData<app.LoginCredentials?>().also { profileViewModel().pendingResultEvent = it }
        // Each non-null credentials value starts a login with its username and password. LiveData
        // also delivers the current value when the observer becomes active.
        credentials.observe(viewLifecycleOwner) { it?.let { LoginHelper(profileViewModel()).login(it.username, it.password) } }
        // The presenter works on the activity-scoped ResultViewModel, so other screens of the same
        // activity see the same state.
        profileViewModel().loginError.observe(viewLifecycleOwner) { error ->
            val presenter = app.LoginPresenter(androidx.lifecycle.ViewModelProvider(requireActivity()).get(app.ResultViewModel::class.java), requireActivity())
            // Gives the presenter the credentials of the last attempt so it can act on them.
            presenter.loginRequest = credentials.value
            // handed on once, as the login screen does: the certify screen and its new login read these errors too
            error?.let {
                // Cleared before handling, so the null that is then emitted is skipped by the let
                // and the same error is not handled twice.
                profileViewModel().loginError.value = null
                presenter.handleAction(presenter.resultFromErrorMessage(it))
                presenter.viewModel.loginError.value = null
            }
        }

        // Drops observers already tied to this view's lifecycle owner, so only the one added next
        // reacts.
        profileViewModel().registrationCompleted?.removeObservers(super.getViewLifecycleOwner())

        // The emitted value is ignored. The observer acts only when a user profile is loaded, a
        // session exists, and it has not expired.
        profileViewModel().registrationCompleted?.observe(viewLifecycleOwner) { registrationCompleted ->
            profileViewModel().userProfile?.value?.let {
                if (SessionDependencies.instance.session == null || SessionUtils.isExpired()) {
                    return@let
                }

                LoaderController.hideLoader()

                val navHolder = NavigationHolder.get(requireActivity())

                // The deep link is followed only when pendingNavId is set. read() runs only if
                // popping back to that destination succeeded.
                navHolder.pendingNavId?.apply {
                        if (navHolder.navController.popBackStack(toInt(), false)) {
                            navHolder.navController.read()
                        }
                        navHolder.pendingDeepLink?.let { pendingDeepLink ->
                            navHolder.navController.navigate(Uri.parse(pendingDeepLink))
                            // Cleared after use so later completions do not navigate to it again.
                            navHolder.pendingDeepLink = null
                        }
                    }

                // Called whenever the session check passes, with or without a pending navigation.
                finishFlow()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
