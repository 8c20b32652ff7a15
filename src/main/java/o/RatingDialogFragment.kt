/*
 * Shows a bottom sheet asking whether the user likes the app, logging an analytics event when it
 * opens, on each button and on cancel. Liking dismisses the sheet and opens the store listing;
 * disliking dismisses it and sends rating feedback built from the arguments. A private chain
 * decides visibility from the stored rating state: an active state checks retry limits, no state
 * fetches the config and re-evaluates, and any other state reports false through onShowRating.
 */
package o

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class RatingDialogFragment : BottomSheetDialogFragment() {

    /**
     * Receives the visibility decision; as a lateinit, reading it before assignment throws.
     */
    private lateinit var onShowRating : (isShowed: Boolean) -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, it.albelor.pci.R.style.BaseBottomSheetDialogThemeDimEnabled)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Attached before the dialog is shown so the sheet opens fully expanded.
        dialog?.setOnShowListener(BottomSheetShowListener)
        return  inflater.inflate(com.ixmetor.albelor.R.layout.fragment_bottom_rating, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Analytics.instance().logEvent(RatingEvent.P_RATING_0, Bundle())

        view.findViewById<Button>(com.ixmetor.albelor.R.id.bt_rating_I_like_it).setOnClickListener {
            Analytics.instance().logEvent(RatingEvent.P_RATING_0_YES, Bundle())
            // Allowing state loss avoids an exception if the host has already saved its state.
            dismissAllowingStateLoss()
            InputValidator.instance().goToPlayStore()
        }

        view.findViewById<Button>(com.ixmetor.albelor.R.id.bt_rating_I_dont_like_it).setOnClickListener {
            Analytics.instance().logEvent(RatingEvent.P_RATING_0_NO, Bundle())
            dismissAllowingStateLoss()
            arguments?.let {
                // Missing argument keys fall back to the UNKNOWN names.
                val source = it.getString("rating_source") ?: RatingSource.UNKNOWN.toString()
                val type = it.getString("rating_type") ?: RatingType.UNKNOWN.toString()
                //send feedback only if there is activity
                activity?.let { FeedbackSender.getInstance(it).send(FeedbackType.RATING_FEEDBACK, null, source, type) }
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // The cancel event is logged before the base class handles the cancel.
        Analytics.instance().logEvent(RatingEvent.P_RATING_0_X, Bundle())
        super.onCancel(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showRating() {
            when (InputValidator.instance().fetchState(OsPlatform.ANDROID.toString())) {
                RatingState.ACTIVE -> {
                    shouldShow()
                }
                RatingState.NONE -> {
                    fetchRatingConfig()
                }
                else -> {
                    onShowRating(false)
                }
            }
    }

    private fun shouldShow() {
        // Stays false unless both a config and its retry settings exist; a missing number or
        // timeDays counts as 0. With number 3, two shows so far, timeDays 7 and 8 days since
        // install, the sheet is shown and the count and timestamp are updated.
        var doShow = false
        InputValidator.instance().config?.let { config ->
            config.retry?.let { retryRating ->
                if (InputValidator.instance().popupShownCount < (retryRating.number ?: 0)) {
                    // The comparison is strict, so at exactly timeDays days the sheet is not
                    // shown.
                    if (InputValidator.instance().daysSinceInstall > (retryRating.timeDays ?: 0)) {
                        doShow = true
                        InputValidator.instance().incrementEventTriggeredTimes()
                        InputValidator.instance().updateTimestamp()
                    }
                }
            }
        }
        onShowRating(doShow)
    }

    private fun fetchRatingConfig() {
        val callback = ApiCallback(
            RatingResponse::class.java,
            RatingResponseDeserializer(),
            { ratingResponse: RatingResponse ->
                InputValidator.instance().config = InputValidator.instance().gsonProvider.value.fromJson(ratingResponse.toString(), RatingConfig::class.java)
                showRating()
            },
            { onShowRating(false) }
        )

        ApiClient().send(
            ApiConstants.BEARER_USER_TOKEN,
            "/vertical/acme/sm/download/json/1.0.0?fileName=acmewallet",
            callback
        )
    }

    private object BottomSheetShowListener : DialogInterface.OnShowListener {

        override fun onShow(di: DialogInterface?) {
            // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
            val dialog = di as BottomSheetDialog
            val bottomSheet = dialog.findViewById<View>(it.albelor.pci.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }
}
