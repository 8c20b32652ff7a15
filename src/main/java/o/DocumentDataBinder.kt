/*
 * Fills the document summary screen from the current onboarding session and wires its confirm and
 * retry buttons. The constructor reads the session's document data once, maps type and subtype to
 * a label, formats the dates for display and hides the release-date row when there is no release
 * date. Confirm builds a JSON request from the remote recognition session id and starts
 * OnboardingLauncher with a DocumentConfirmAction built from this binder. When there is no id it
 * calls retryRequest instead, and retry navigates back.
 */
package o

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import it.albelor.onboarding.R
import app.OnboardingSession
import o.CardSize as DocumentType
import o.CardFormat as DocumentSubType
import o.Navigator as OnboardingNavigator
import app.session

class DocumentDataBinder(
    private val hostActivity: FragmentActivity,
    osVM: OnboardingViewModel,
    viewLifecycleOwner: LifecycleOwner
) : OnboardingScreenBinder(hostActivity, osVM, viewLifecycleOwner), View.OnClickListener {

    /**
     * Views are looked up in the host activity rather than a fragment view and may be null, so
     * every use is null-safe.
     */
    private val documentTypeView = hostActivity.findViewById<TextView?>(R.id.os_document_type_value)
    private val documentNumberView =
        hostActivity.findViewById<TextView?>(R.id.os_document_number_value)
    private val releaseDateLabelView =
        hostActivity.findViewById<TextView?>(R.id.os_document_release_date_label)
    private val releaseDateView =
        hostActivity.findViewById<TextView?>(R.id.os_document_release_date_value)
    private val expiryDateView =
        hostActivity.findViewById<TextView?>(R.id.os_document_expire_date_value)
    private val confirmButton = hostActivity.findViewById<Button?>(R.id.confirmButton)
    private val retryButton = hostActivity.findViewById<Button?>(R.id.retryButton)

    init {

        val session: OnboardingSession? = SessionStore.lazyStore().value.session
        val documentDataObject = session?.documentDataObject

        /**
         * documentTypeView
         */
        documentTypeView?.text = run {

            val type = documentDataObject?.type
            val subType = documentDataObject?.subType

            // Only these five type and subtype pairs get a label, and the paper and electronic PA
            // subtypes share one string; any other pair, or missing data, shows empty text.
            when {
                type == DocumentType.CI && subType == DocumentSubType.CIC -> hostActivity.getString(R.string.scelta_documento_ci_cartacea)
                type == DocumentType.CI && subType == DocumentSubType.CIE -> hostActivity.getString(R.string.scelta_documento_ci_elettronica)
                type == DocumentType.PA && subType == DocumentSubType.PAC -> hostActivity.getString(R.string.scelta_documento_patente)
                type == DocumentType.PA && subType == DocumentSubType.PAE -> hostActivity.getString(R.string.scelta_documento_patente)
                type == DocumentType.PT && subType == null -> hostActivity.getString(R.string.scelta_documento_passaporto)
                else -> null
            } ?: ""
        }

        /**
         * documentNumberView
         */
        documentNumberView?.text = documentDataObject?.number ?: ""

        /**
         * releaseDateView, hidden with its label when there is no release date
         */
        if (documentDataObject?.releaseDate != null) {
            // releaseDate is smart-cast to non-null here, but an empty string still ends up as
            // empty text because formatDate returns null for it.
            releaseDateView?.text = formatDate(documentDataObject.releaseDate) ?: ""
        } else {
            releaseDateLabelView?.visibility = View.GONE
            releaseDateView?.visibility = View.GONE
        }

        /**
         * expiryDateView
         */
        expiryDateView?.text = formatDate(documentDataObject?.expiryDate) ?: ""

        confirmButton?.setOnClickListener(this)
        retryButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                // Retry only pops back through the navigator's controller and changes no session
                // data.
                val navController = OnboardingNavigator.lookup(hostActivity).navController
                navController.navigateBack()
            }
        })
    }

    private fun formatDate(date: String?): String? {
        if (date == null || date.isEmpty()) {
            return null
        }

        // Passes the patterns dd/MM/yyyy and yyyy-MM-dd to DateConverter.reformat; null or empty
        // input returns null before the converter is reached.
        return DateConverter.reformat(date, "dd/MM/yyyy", "yyyy-MM-dd")
    }

    /**
     * handle click for confirm button
     *
     * @param view
     */
    override fun onClick(view: View?) {

        // The session is read again on each click rather than kept from init, so a recognition id
        // set later is picked up.
        val session: OnboardingSession? = SessionStore.lazyStore().value.session
        val remoteRecognitionSessionId: String? = session?.remoteRecognitionSessionId
        // The request object is serialized with Gson and then reparsed into a JsonObject, which
        // becomes the action's payload.
        val jsonObject: JsonObject? = remoteRecognitionSessionId?.let {
            val requestDataObject: RecognitionSessionRequest = RecognitionSessionRequest(
                it
            )
            val json = Gson().toJson(requestDataObject)
            val jsonElement = JsonParser.parseString(json)
            jsonElement as JsonObject
        }

        if (jsonObject != null) {
            OnboardingLauncher.Starter.start(
                OnboardingLauncher.starter,
                hostActivity,
                true,
                true,
                false,
                DocumentConfirmAction(this, jsonObject),
                18
            )
        } else {
            // Without a recognition id no request can be built, so the inherited retryRequest runs
            // instead.
            retryRequest()
        }
    }
}
