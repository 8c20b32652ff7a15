/*
 * Wires an onboarding screen: a terms text with a tappable privacy link, a checkbox that gates the
 * confirm button, and a confirm tap that shows a loader and starts a digital onboarding enrollment
 * for the current user. All binding happens in the constructor, so the passed view must already
 * hold the inflated layout. The request's outcome is handed to ResponseCallback and
 * FailureCallback, both built around this binder.
 */
package o

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.Logger
import it.albelor.onboarding.R
import androidx.fragment.app.FragmentActivity
import android.widget.CheckBox

class DocInfoPrivacyBinder(
    activity: FragmentActivity,
    view: View,
    osVM: AddPointViewModel,
    viewLifecycleOwner: LifecycleOwner
) : TermsBinderBase(activity, osVM, viewLifecycleOwner),
    CompoundButton.OnCheckedChangeListener,
    View.OnClickListener {

    /**
     * Function object given to InfoActionLink, so tapping the linked text opens the privacy web
     * link with the terms string as its title.
     */
    private class OpenPrivacyAction(private var activity: FragmentActivity) : () -> Unit {
        override fun invoke() {
            UrlNavigator.of(activity).goToUrlLink(
                WebLink.INFORMATIVA_PRIVACY_OBD.toString(),
                activity.getString(R.string.registration_termini_e_condizioni)
            )
        }
    }

    private val termsView = view.findViewById<TextView>(R.id.os_doc_info_terms_and_privacy)
    private val checkbox = view.findViewById<CheckBox>(R.id.os_doc_info_privacy_checkbox)
    private var confirmButton = view.findViewById<TextView>(R.id.os_doc_info_confirm_button)

    /**
     * Scoped to the activity, so it is the same instance that other screens of that activity get
     * from the provider.
     */
    internal val viewModel = ViewModelProvider(activity)[ProfileViewModel::class.java]

    init {
        val infoActionLink = InfoActionLink(
            activity,
            activity.getString(R.string.os_doc_info_privacy_text),
            OpenPrivacyAction(activity),
            R.color.yellow_ed
        )

        bind(
            termsView,
            activity.getString(R.string.os_doc_info_terms_and_privacy_text),
            infoActionLink
        )

        // The checkbox lookup is null-safe but the button lookup is not; the button's enabled
        // state changes only through onCheckedChanged.
        checkbox?.setOnCheckedChangeListener(this)
        confirmButton.setOnClickListener(this)
    }

    override fun onCheckedChanged(button: CompoundButton, z: Boolean) {
        confirmButton.isEnabled = z
    }

    override fun onClick(view: View) {
        val activity = LoaderController.activity
        if (activity != null) {
            // With no registered activity no loader appears, but the enrollment request below is
            // still sent.
            activity.runOnUiThread(LoaderController.Companion.ShowLoader(activity))
        } else {
            Logger.error("Initialize loader calling initLoader() function in app's activity creation")
        }
        val onboardingViewModel = this.onboardingViewModel
        // With no user, calling toString on the null id gives the text "null".
        val crsmId = UserSession.instance.user?.userId.toString()
        val response = ResponseCallback(this)
        val failure = FailureCallback(this)
        val startEnrollmentRequest = StartEnrollmentRequest(
            EnrollmentType.CREATE_DIGITAL_ON_BOARDING.name,
            crsmId
        )
        // Round-trips through JSON text because the repository takes a Gson tree, not the request
        // object.
        val body = JsonParser.parseString(Gson().toJson(startEnrollmentRequest)) as JsonObject
        onboardingViewModel.repository.startEnrollment(body, response, failure)
    }
}
