/*
 * Drives the identity-verification terms step of onboarding. Construction reads the current
 * session once, logs a completion analytics event and wires two clicks. Tapping the terms text
 * opens the terms document. Tapping continue sends a CREATE_B5_PROCEDURE request built from the
 * session's crsmId and sessionId. The result is handed to the base controller's success or failure
 * handling.
 */
package o

import androidx.fragment.app.FragmentActivity
import o.LegalDocument as DocumentType
import app.AnalyticsEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import it.albelor.base.controllers.LoaderController
import it.albelor.onboarding.R
import java.util.HashMap

class VerifyIdentityTermsHandler(activity: FragmentActivity, rootView: View, osVM: OsViewModel, viewLifecycleOwner: LifecycleOwner) :
    OnboardingStepController(activity, osVM, viewLifecycleOwner), View.OnClickListener {

    val sessionData: SessionData?
    private val termsText = rootView.findViewById<TextView>(R.id.os_verify_identity_terms_and_conditions)
    private val continueButton = rootView.findViewById<Button>(R.id.os_verify_identity_continue)

    init {
        // Read only once here, so later changes to the session manager's data are not seen by this
        // handler.
        sessionData = SessionManager.instance.sessionData

        val mutableData = HashMap<String, Any>()
        // Sent with the event so the completion is tagged with this content type.
        mutableData[AnalyticsKey.CONTENT_TYPE.toString()] = "carta_acmepay"
        AnalyticsManager.instance.tracker.trackEvent(AnalyticsEvent.CARD_IDENTIFICATION_COMPLETE, mutableData)

        termsText.setOnClickListener(this)
        // The loader is shown only once the session, its crsmId and its sessionId are there, as
        // only then is a request sent.
        continueButton.setOnClickListener {
            // If the session, crsmId or sessionId is missing, the click does nothing and shows
            // nothing.
            if (sessionData != null) {
                val crsmId = sessionData.crsmId
                if (crsmId != null) {
                    val sessionId = sessionData.sessionId
                    if (sessionId != null) {
                        LoaderController.showLoader()
                        // Both callbacks hide the loader first, so it never stays up after the
                        // call returns.
                        val response: (SessionData) -> Unit = {
                            LoaderController.hideLoader()
                            super.onProcedureCreated(it)
                        }
                        val failure: (ServiceError) -> Unit = {
                            LoaderController.hideLoader()
                            onProcedureFailed()
                        }
                        val createProcedureRequest =
                            CreateProcedureRequest(ProcedureType.CREATE_B5_PROCEDURE.name, crsmId, sessionId)
                        // The request is serialised with Gson and parsed back into a JsonObject
                        // for the repository call.
                        val json = JsonParser.parseString(Gson().toJson(createProcedureRequest)) as JsonObject
                        procedureViewModel.repository.createProcedure(json, response, failure)
                    }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        // Opens the terms document, passing the same string resource used for the terms text as
        // its title.
        DocumentOpener.with(context).open(
            DocumentType.TERMS_AND_CONDITIONS_OBD.toString(),
            context.getString(R.string.os_verify_identity_terms_and_conditions)
        )
    }
}
