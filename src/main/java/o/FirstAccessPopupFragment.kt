/*
 * Shows a first-access popup whose image, texts and button action depend on the PopupType given in
 * the arguments. onCreate takes the ResultViewModel from the activity scope, then onViewCreated
 * wraps it in a PopupPresenter once and fills the layout. MAIL sends a manage-digital-account
 * request carrying the session id. LOGIN navigates to the login destination and blocks the
 * activity. Back presses are swallowed while the view lives.
 */
package o

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import it.albelor.profile.R
import o.SetupStep as RequestType

class FirstAccessPopupFragment : Fragment(R.layout.fragment_first_access_popup) {

    /**
     * This starts as a plain instance. onCreate replaces it with the activity-scoped one when an
     * activity is attached, so every fragment of that activity gets the same instance.
     */
    private var viewModel: ResultViewModel = ResultViewModel()
    /**
     * Built in onViewCreated only while null, so a recreated view reuses the first presenter.
     */
    private var presenter: PopupPresenter? = null

    enum class PopupType {
        MAIL,
        LOGIN
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            viewModel = ViewModelProvider(it).get(ResultViewModel::class.java)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument must be an exact PopupType name such as MAIL; a missing or unknown name
        // makes valueOf throw IllegalArgumentException.
        val popupType = arguments?.get("firstAccessPopupType")?.toString() ?: ""
        val type = PopupType.valueOf(popupType)
        // Skipped when no activity is attached, leaving presenter null so a MAIL click does
        // nothing.
        if (presenter == null) {
            activity?.let { activity ->
                presenter = object : PopupPresenter(
                    activity,
                    viewModel = viewModel
                ) {

                    override fun buttonId(): Int {
                        return R.id.profile_login
                    }
                }
            }
        }
        when (type) {
            PopupType.MAIL -> {
                AppContainer.provide().navigator.analytics?.setCurrentScreen(activity as FragmentActivity, ScreenName.FIRST_ACCESS_PASSWORD_CONFIRM.toString(), null)
                requireView().findViewById<ImageView>(R.id.logo).setImageResource(R.drawable.ic_password_pin)
                requireView().findViewById<TextView>(R.id.main_description).text = getString(R.string.first_access_mail_popup_main_description)
                requireView().findViewById<TextView>(R.id.description).text = getString(R.string.first_access_mail_popup_description)
                requireView().findViewById<Button>(R.id.button).text = getString(R.string.continua)
                requireView().findViewById<Button>(R.id.button).setOnClickListener {
                    // The request goes out only when the view model holds a session id; otherwise
                    // the click has no effect.
                    presenter?.let { presenter ->
                        presenter.viewModel.sessionIdLiveData?.value?.let { sessionId ->
                            val response = PopupPresenter.ResponseCallback(presenter)
                            val failure = PopupPresenter.FailureCallback(presenter)
                            // The request is sent as a generic JSON body carrying the operation name
                            val initiateSetEmailRequest = ManageDigitalAccountRequest(
                                RequestType.INITIATE_SET_MAIL_ADDRESS.name,
                                sessionId = sessionId
                            )
                            // Gson writes the request to JSON text and JsonParser reads it back as
                            // the JsonObject that manageDigitalAccount takes. Both callbacks are
                            // built around this presenter.
                            val request = JsonParser.parseString(Gson().toJson(initiateSetEmailRequest)) as JsonObject
                            presenter.apiService.client.manageDigitalAccount(request, response, failure)
                        }
                    }
                }
            }
            PopupType.LOGIN -> {
                AppContainer.provide().navigator.analytics?.setCurrentScreen(activity as FragmentActivity, ScreenName.FIRST_ACCESS_EMAIL_CONFIRM.toString(), null)
                AppContainer.provide().tracker.track(TrackingEvent.REGISTRATION_MAIL_VERIFICATION, hashMapOf())
                requireView().findViewById<ImageView>(R.id.logo).setImageResource(R.drawable.ic_email_confirm)
                requireView().findViewById<TextView>(R.id.main_description).text = getString(R.string.first_access_login_popup_main_description)
                requireView().findViewById<TextView>(R.id.description).text = getString(R.string.first_access_login_popup_description)
                requireView().findViewById<Button>(R.id.button).text = getString(R.string.login_title)
                requireView().findViewById<Button>(R.id.button).setOnClickListener {
                    // Navigation happens first. Then the activity is blocked with a generic error
                    // and no session fetch, and the lambda opens the drawer resolved from that
                    // activity.
                    AppContainer.provide().navigator.navigate(Destination.FIRST_ACCESS_LOGIN, Bundle())
                    getActivity()?.let {
                        ActivityBlockingController.blockActivity(it, applyRoundedCorner = false, applyGenericError = true, fetchUserSession = false) {
                            DrawerController.resolve(it).open()
                        }
                    }
                }
            }
        }
        // Back presses are consumed so the popup cannot be dismissed
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        }
        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed and does not pile up across recreations.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }
}
