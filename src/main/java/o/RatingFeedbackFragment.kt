/*
 * Presents a bottom sheet that collects free-text feedback after a negative rating and posts it to
 * the rating endpoint. onViewCreated wires the send button to the companion submit, which reads
 * the fragment's arguments and view and builds a FeedbackRequest through InputValidator. On a
 * validation failure it shows an inline error via showError; otherwise it serialises the request
 * to JSON and hands it to DefaultRequestSender. The response handlers come back into the same
 * fragment instance, dismissing it on a true result and otherwise calling showError with the
 * dialog enabled. Analytics events mark display, success, failure and cancellation.
 */
package o

import app.AnalyticsEvent
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.JsonObject
import com.ixmetor.albelor.R
import java.util.Locale

/**
 * Arguments are expected to carry the 'rating_source' and 'rating_type' strings read by submit;
 * each falls back to UNKNOWN when absent.
 */
internal class RatingFeedbackFragment : BottomSheetDialogFragment() {

    companion object {

        /**
         * Takes the fragment explicitly instead of using this, and needs its view to exist because
         * it reads the feedback field through requireView; with no arguments bundle it returns
         * without doing anything.
         */
        fun submit(ratingFeedbackFragment: RatingFeedbackFragment) {

            // Bind arguments
            val arguments = ratingFeedbackFragment.arguments ?: return
            val mobAppType = AppPlatform.SP
            val os = OsPlatform.ANDROID
            val osVersion = Build.VERSION.RELEASE
            val mobAppVersion = "4.7.5"
            val deviceModelStr = Build.MODEL
            val deviceBrandStr = Build.MANUFACTURER
            // The brand is prefixed only when the model does not already start with it, compared
            // case-insensitively: brand 'abc' with model 'abc 5' gives 'Abc 5', while model 'X2'
            // gives 'Abc X2'.
            val deviceModel = if (deviceModelStr.lowercase(Locale.getDefault()).startsWith(deviceBrandStr.lowercase(Locale.getDefault()))) deviceModelStr.capitalize(Locale.getDefault()) else "${deviceBrandStr.capitalize(Locale.getDefault())} $deviceModelStr"
            val ratingSourceStr = arguments.getString("rating_source") ?: RatingSource.UNKNOWN.toString()
            // The argument is upper-cased before valueOf, so 'unknown' maps to UNKNOWN; a name
            // matching no constant makes valueOf throw IllegalArgumentException.
            val ratingSource = RatingSource.valueOf(ratingSourceStr.uppercase(Locale.getDefault()))
            val ratingTypeStr = arguments.getString("rating_type") ?: RatingType.UNKNOWN.toString()
            val ratingType = RatingType.valueOf(ratingTypeStr.uppercase(Locale.getDefault()))

            //Bind content feedback
            val editTextFeedback = ratingFeedbackFragment.requireView().findViewById<TextInputEditText>(R.id.et_rating_feedback)
            val feedback = editTextFeedback.text.toString()
            val ratingScore: Int? = 1


            // Blank feedback yields ERROR_GENERIC; non-blank text goes to isValid, resolved in
            // InputValidator.instance's scope, and only text that passes yields a
            // FeedbackValidation carrying a request.
            val ratingValidation = with(InputValidator.instance) {
                if (mobAppType != null && os != null && osVersion != null && deviceModel != null && ratingScore != null &&
                        ratingSource != null && ratingType != null && feedback.isNotBlank()) {
                    if (feedback.isValid())
                        FeedbackValidation(FeedbackRequest(mobAppType, os, osVersion, mobAppVersion, deviceModel, ratingScore, ratingSource, ratingType, feedback), ValidationStatus.OK)
                    else
                        FeedbackValidation(null, ValidationStatus.ERROR_ILLEGAL_CHAR)
                } else
                    FeedbackValidation(null, ValidationStatus.ERROR_GENERIC)
            }


            // Local validation failures call showError with false, so only the inline message and
            // red field appear, without the error dialog used for server failures.
            when (ratingValidation.ratingFeedbackValidation) {
                ValidationStatus.ERROR_GENERIC -> {
                    val errorMessage = ratingFeedbackFragment.getString(R.string.one_field_needed)
                    ratingFeedbackFragment.showError(false, errorMessage)
                    return
                }
                ValidationStatus.ERROR_ILLEGAL_CHAR -> {
                    val errorMessage = ratingFeedbackFragment.getString(R.string.rating_illegal_body_content)
                    ratingFeedbackFragment.showError(false, errorMessage)
                    return
                }
                ValidationStatus.OK -> {
                    // An OK status without a request returns silently, leaving the sheet as it is.
                    val ratingFeedbackReq = ratingValidation.feedbackRequest ?: return

                    //Change all field design to normal design if an error has occurred
                    val context = ratingFeedbackFragment.context
                    // Restores the normal field background and hides any message left from an
                    // earlier failed attempt before sending; the background reset is skipped when
                    // the fragment has no context.
                    context?.let { context ->
                        editTextFeedback.background = ContextCompat.getDrawable(context, it.albelor.pci.R.drawable.shape_dark_normal)
                    }
                    ratingFeedbackFragment.requireView().findViewById<TextView>(R.id.tv_rating_feedback_error_message).apply {
                        visibility = View.GONE
                    }

                    // mobAppType is upper-cased for the payload, while os, ratingSource and
                    // ratingType use their toString forms unchanged.
                    val requestBody = JsonObject().apply {
                        addProperty("deviceModel", ratingFeedbackReq.deviceModel)
                        addProperty("feedback", ratingFeedbackReq.feedback)
                        addProperty("mobAppType", ratingFeedbackReq.mobAppType.toString().uppercase(Locale.getDefault()))
                        addProperty("mobAppVersion", ratingFeedbackReq.mobAppVersion)
                        addProperty("os", ratingFeedbackReq.os.toString())
                        addProperty("osVersion", ratingFeedbackReq.osVersion)
                        addProperty("ratingScore", ratingFeedbackReq.ratingScore)
                        addProperty("ratingSource", ratingFeedbackReq.ratingSource.toString())
                        addProperty("ratingType", ratingFeedbackReq.ratingType.toString())
                    }

                    // The handlers capture the fragment; an error response is shown only while the
                    // fragment is still added and its view exists.
                    val responseHandler = ResponseHandler<RatingResponse>(
                        RatingResponse::class.java,
                        ResponseDeserializer(),
                        {
                            // A true result logs the success event and dismisses;
                            // dismissAllowingStateLoss avoids the exception a plain dismiss throws
                            // if the response arrives after the host's state has been saved.
                            if (it.result) {
                                //Send analytics event 'P_RATING_DISLIKE_OK'
                                AnalyticsManager.instance.analytics.logEvent(AnalyticsEvent.P_RATING_DISLIKE_OK, Bundle())

                                //Dismiss fragment all
                                ratingFeedbackFragment.dismissAllowingStateLoss()
                            } else
                                ratingFeedbackFragment.takeIf { it.isAdded && it.view != null }
                                        ?.run {
                                            showError(true, getString(R.string.one_field_needed))
                                        }
                        },
                        {
                            ratingFeedbackFragment.takeIf { it.isAdded && it.view != null }
                                    ?.run {
                                        showError(true, getString(R.string.one_field_needed))
                                    }
                        }
                    )

                    // Posts with the user bearer token; the outcome arrives later through
                    // responseHandler, not as a return value.
                    DefaultRequestSender().send(
                            AuthScheme.BEARER_USER_TOKEN,
                            "/vertical/example/mobile/rating/1.0.0",
                            requestBody,
                            responseHandler,
                            RequestOptions(false)
                    )
                }
                else -> {
                    val errorMessage = ratingFeedbackFragment.getString(R.string.one_field_needed)
                    ratingFeedbackFragment.showError(false, errorMessage)
                    return
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is created, for the theme to apply to it.
        setStyle(
                STYLE_NORMAL,
                it.albelor.pci.R.style.BaseBottomSheetDialogThemeDimEnabled)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Each time the dialog is shown, the sheet found by design_bottom_sheet is forced to
        // STATE_EXPANDED, so it opens at full height rather than at a collapsed peek; if that view
        // is not found nothing changes.
        dialog?.setOnShowListener { dialogInterface ->
            val parentDialog = dialogInterface as BottomSheetDialog
            val bottomSheetInternal = parentDialog.findViewById<View>(it.albelor.pci.R.id.design_bottom_sheet)
            bottomSheetInternal?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        return inflater.inflate(
                R.layout.fragment_bottom_rating_feedback,
                container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Send analytics event 'P_RATING_DISLIKE'
        AnalyticsManager.instance.analytics.logEvent(AnalyticsEvent.P_RATING_DISLIKE, Bundle())

        //Manage SEND button
        val btnSend: Button = view.findViewById(R.id.bt_rating_feedback_submit)
        // Every tap runs a full validation and, when it passes, sends a new request.
        btnSend.setOnClickListener {
            submit(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * showDialog is true only for server-side failures; both paths mark the field red and show
     * errorMessage beneath it, and the failure event is logged on every call.
     */
    private fun showError(showDialog: Boolean, errorMessage: String?) {

        // Report a mismatch between the two values returned by the length check
        val lengthCheck = RuntimeChecks.checkStack(errorMessage?.length ?: 0, 0)
        val expected = lengthCheck.expected()
        val actual = lengthCheck.actual()
        if (actual != expected) {
            val details = ArrayList<String>()
            details.add(lengthCheck.source())
            details.add(lengthCheck.caller())
            details.add(lengthCheck.callee())
            details.add(lengthCheck.signature())
            details.add(lengthCheck.location())
            details.add(lengthCheck.trace())
            val report = CheckReport(actual, expected, 1, details)
            // Kotlin's shr and or share precedence and run left to right, so the top 32 bits of
            // code are shifted down and bit 32 is set: code 0x500000000 gives 0x100000005.
            val flags = report.code shr 32 or 0x100000000L
            ThreatReporter.getInstance().report(-924378307, flags, report.payload, null)
        }

        //Send analytics event 'P_RATING_DISLIKE_KO'
        AnalyticsManager.instance.analytics.logEvent(AnalyticsEvent.P_RATING_DISLIKE_KO, Bundle())

        if (showDialog)
            showErrorDialog()

        // The red background needs a context, but the message text below is set regardless;
        // requireView throws once the view is gone, which the response handlers guard against by
        // checking isAdded and view first.
        context?.let { context ->
            requireView().findViewById<TextInputEditText>(R.id.et_rating_feedback).apply {
                background = ContextCompat.getDrawable(context, it.albelor.pci.R.drawable.shape_input_error)
            }
        }
        requireView().findViewById<TextView>(R.id.tv_rating_feedback_error_message).apply {
            text = errorMessage
            visibility = View.VISIBLE
        }
    }

    /**
     * Shows a generic error dialog over the host activity, using the alert title string and the
     * red X icon.
     */
    private fun showErrorDialog() {
        DialogLauncher.show(
                activity,
                ErrorDialogConfig(
                        getString(R.string.bottom_info_dark_alert_title),
                        getString(R.string.generic_error),
                        IconType.RED_X,
                        0,
                        5
                )
        )
    }

    /**
     * Runs only when the sheet is cancelled, such as by a back press or an outside tap, not on the
     * dismiss after a successful send; the event is logged before super so it is recorded ahead of
     * the dialog's cancellation handling.
     */
    override fun onCancel(dialog: DialogInterface) {
        //Send analytics event 'P_RATING_DISLIKE_X'
        AnalyticsManager.instance.analytics.logEvent(AnalyticsEvent.P_RATING_DISLIKE_X, Bundle())

        super.onCancel(dialog)
    }
}
