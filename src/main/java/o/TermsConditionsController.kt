/*
 * Drives the terms-and-conditions step: three checkboxes must all be ticked before the primary
 * button is enabled, and each checkbox and the GDPR text carry links that open a terms document
 * through the router. Pressing the button reads the current session and either hands it to the
 * base controller's initialize or first sends an INITIALIZE_FEA request built from the session
 * ids. Views are looked up on the activity at construction, so the layout must already contain
 * them or the non-null checkbox and text fields throw.
 */
package o

import androidx.fragment.app.FragmentActivity as BaseActivity
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import it.albelor.base.controllers.LoaderController
import it.albelor.onboarding.R
import app.session

class TermsConditionsController(activity: BaseActivity, osVM: OsViewModel, viewLifecycleOwner: LifecycleOwner) : BaseOsController(activity, osVM, viewLifecycleOwner), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Nullable, unlike the checkboxes, so every use is guarded and a missing button just skips
     * click wiring and enabling.
     */
    private var primaryButton: Button? = activity.findViewById(R.id.os_terms_and_conditions_btn_primary)
    private val feaCheckbox: CustomCheckBox = activity.findViewById(R.id.os_terms_conditions_fea_checkbox)
    private val art1341And1342Checkbox: CustomCheckBox = activity.findViewById(R.id.os_terms_conditions_art1341_art1342_checkbox)
    private val readAndAcceptedCheckbox: CustomCheckBox =
        activity.findViewById(R.id.os_terms_conditions_read_and_accepted_checkbox)
    private val tvGDPR : TextView = activity.findViewById(R.id.tvGDPR)

    /**
     * Every document link opens with the same title string; only the terms label differs.
     */
    init {
        val cbFEAClickSpan = { Router.anotherActivity(activity).openDocument(TermsLabel.ELECTRONIC_SIGNATURE.toString(), activity.getString(R.string.registration_termini_e_condizioni)) }
        feaCheckbox.setClickableSpan(77, 103, cbFEAClickSpan)
        val cbArt1341ClickSpan = { Router.anotherActivity(activity).openDocument(TermsLabel.ACCETTAZIONE_1341_1342_OBD.toString(), activity.getString(R.string.registration_termini_e_condizioni)) }
        art1341And1342Checkbox.setClickableSpan(15, 31, cbArt1341ClickSpan)

        val cbClickSpan = { Router.anotherActivity(activity).openDocument(TermsLabel.DOCUMENT_OBD.toString(), activity.getString(R.string.registration_termini_e_condizioni)) }
        readAndAcceptedCheckbox.setClickableSpan(65, 74, cbClickSpan)

        // The GDPR text gets its link through a ClickableTextPart that opens the privacy document.
        val clickFirstPartCLick = ClickableTextPart(activity, activity.getString(R.string.os_qui), { Router.anotherActivity(activity).openDocument(
            TermsLabel.INFORMATIVA_PRIVACY_OBD.toString(), activity.getString(R.string.registration_termini_e_condizioni)) }, R.color.yellow_ed)
        val labelTitleGDPR = activity.getString(R.string.os_terms_conditions_gdpr)
        tvGDPR.setClickableSpans(labelTitleGDPR, clickFirstPartCLick)

        // Every checkbox change goes to updateAcceptButton; this one uses the controller itself as
        // listener, the other two use anonymous objects.
        feaCheckbox.apply {
            this.setOnCheckedChangeListener(this@TermsConditionsController)
        }

        art1341And1342Checkbox.apply {
            this.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
                    updateAcceptButton()
                }
            })
        }

        readAndAcceptedCheckbox.apply {
            this.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
                    updateAcceptButton()
                }
            })
        }

        primaryButton?.setOnClickListener(this)

    }

    /**
     * Enables the button only when all three boxes are checked; unticking any one disables it
     * again.
     */
    private fun updateAcceptButton() {
        primaryButton?.apply {
            isEnabled = feaCheckbox.isChecked && art1341And1342Checkbox.isChecked && readAndAcceptedCheckbox.isChecked
        }
    }

    override fun onClick(view: View?) {
        // Ids fall back to empty strings when the session or field is null; with a null session
        // the block below does nothing.
        val sessionId = SessionManager.lazyValue().value.session?.sessionId ?: ""
        val crsmID: String = SessionManager.lazyValue().value.session?.crsmId ?: ""

        // The loader is shown before branching; here only the COMPLETE_FEA path and the request's
        // error handler hide it.
        SessionManager.lazyValue().value.session?.let { session ->
            LoaderController.showLoader()
            // Only the first next action decides the path; an empty list falls through to the
            // initialization path.
            if(session.nextActions?.firstOrNull() == NextAction.START_FEA) {
                super.initialize(session)
            }else if(session.nextActions?.firstOrNull() == NextAction.COMPLETE_FEA) {
                LoaderController.hideLoader()
                super.initialize(session)
            } else
                {
                // The electronic signature has to be initialized first
                val callPerform: (OsSession) -> Unit = {
                    super.initialize(it)
                }
                // On failure the loader is hidden before the base controller's handleFailure runs.
                val callBeforeSend: (OsFailure) -> Unit = {
                    LoaderController.hideLoader()
                    super.handleFailure(it)
                }
                // Built from the INITIALIZE_FEA action name plus the ids, then serialized by Gson
                // and reparsed into the JsonObject passed to sendRequest.
                val initializeFEARequest = InitializeFeaRequest(NextAction.INITIALIZE_FEA.name, crsmID, sessionId)
                val json: String = Gson().toJson(initializeFEARequest)
                val parentBodyMessage = JsonParser.parseString(json) as JsonObject

                // A successful response goes to initialize, like the other two paths.
                osRepository.service.sendRequest(
                    request = parentBodyMessage,
                    responseHandler = callPerform,
                    errorHandler = callBeforeSend
                )
            }

        }
    }

    /**
     * Listener for the FEA checkbox, registered in init.
     */
    override fun onCheckedChanged(switch: CompoundButton?, isChecked: Boolean) {
        updateAcceptButton()
    }
}
