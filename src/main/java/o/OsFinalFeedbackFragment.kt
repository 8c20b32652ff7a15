/*
 * Shows the last onboarding screen, worded by a string flag taken from the arguments. When the
 * flag is true it shows failure texts. Otherwise it logs purchase-completion analytics. The home
 * button asks ApiClient for the reward. On success it clears SessionData and the activity-scoped
 * ResultViewModel, reloads the current user's card state and cards, then navigates home. On
 * failure it shows an error dialog. The ViewModel is shared through the activity, so the clearing
 * reaches every holder of that instance.
 */
package o

import android.os.Bundle
import app.loadCards
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import it.albelor.onboarding.R
import o.ProfileViewModel as ResultViewModel
import app.baseImage
import app.purchaseScheme
import app.filterName

class OsFinalFeedbackFragment : Fragment(R.layout.layout_os_final_feedback) {
    private var firstTextView: TextView? = null
    private var secondTextView: TextView? = null
    private var thirdTextView: TextView? = null
    /**
     * Stays null when the fragment has no arguments, and then neither the failure texts nor the
     * analytics run.
     */
    private var fromFailedBackOffice: Boolean? = null
    private var resultViewModel: ResultViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // toBoolean gives true only for "true" in any case; a missing key or any other text
            // gives false, which leads to the analytics branch.
            fromFailedBackOffice = it.getString("fromFailedBackOffice").toBoolean()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so the instance outlives this fragment and is shared with
        // anything else using the activity's provider.
        resultViewModel = ViewModelProvider(requireActivity())[ResultViewModel::class.java]

        activity?.let { safeActivity ->
            firstTextView = view.findViewById<TextView>(R.id.first_tv)
            secondTextView = view.findViewById<TextView>(R.id.second_tv)
            thirdTextView = view.findViewById<TextView>(R.id.third_tv)

            fromFailedBackOffice?.let {
                if (it) {
                    firstTextView?.text = getString(R.string.os_final_feedback_failed_backoffice_title)
                    secondTextView?.text = getString(R.string.os_final_feedback_failed_backoffice_body0)
                    thirdTextView?.visibility = View.GONE
                }
                else {
                    // Reached when arguments exist and the flag is not "true", for example when
                    // the key is absent.
                    AnalyticsManager.instance.eventTracker.trackEvent(
                            TrackingEvent.CARD_PURCHASE_COMPLETE,
                            hashMapOf(
                                    EventParam.CONTENT_TYPE.toString() to "carta_examplepay"
                            )
                    )

                    AnalyticsManager.instance.bundleEventTracker.logEvent(
                            BundleEvent.OBD_COMPLETED,
                            Bundle()
                    )
                }
            }

            val homeButton = view.findViewById<Button>(R.id.btn_back_to_home)

            // Safe call because findViewById returns null when the layout lacks this id, and then
            // no click handling is set.
            homeButton?.setOnClickListener {
                resultViewModel?.let {
                    this.sendAndComplete(safeActivity, it)
                }
            }
        }
    }

    private fun OsFinalFeedbackFragment.sendAndComplete(
        activity: FragmentActivity,
        resultViewModel: ResultViewModel
    ) {
        // The first lambda handles success and the second handles failure; both of the failure
        // lambda's arguments are ignored.
        ApiClient().getReward(
            ApiCallback(
                {
                    this.clearResultData(resultViewModel)
                    // the purchase is over: the drawer's card entry and the cards follow the profile's new state (a card to activate)
                    UserSession.instance.user?.id?.let { id -> CustomerApi().loadCardState(id) { app.CardRepository().loadCards(id, null, {}, {}) } }
                    HomeNavigator.bringWidgetToFirst(activity).closeOnhome()
                },
                { _, _ ->
                    activity.showGenericError()
                }
            )
        )
    }

    /**
     * Resets the three session fields and every shown LiveData to null, except pciType, which goes
     * to PciType.NONE so observers get a value rather than null.
     */
    private fun OsFinalFeedbackFragment.clearResultData(resultViewModel: ResultViewModel) {
        SessionData.instance.apply {
            baseImage = null
            purchaseScheme = null
            filterName = null
        }

        resultViewModel.apply {
            user.value = null
            userProfile.value = null
            loginData.value = null
            loginError.value = null
            jwtToken.value = null
            pciType.value = PciType.NONE
        }
    }

    private fun FragmentActivity.showGenericError() {
        // Title and message come from the profile module's resources, and no icon is shown.
        val error = ErrorDialogConfig(
                this.getString(it.albelor.profile.R.string.generic_error_title),
                this.getString(it.albelor.profile.R.string.change_phone_number_error),
                IconType.NONE,
                0,
                5
        )
        DialogUtils.showErrorDialog(this, error)
    }
}
