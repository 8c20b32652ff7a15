/*
 * Shows the outcome screen after a card is suspended, reactivated or activated, whether the
 * attempt succeeded or failed. onCreate turns the "activationResultType" argument into an
 * ActivationResultType and stores it in resultType. onViewCreated reads that field, logs a
 * matching analytics event, and fills in the logo, title, two description lines and button label.
 * When the button is pressed, the listener either hands off to Injector with a LoaderCallback, or,
 * after a successful activation, reloads the profile in a loading dialog and resets onboarding
 * first. Back presses are swallowed while the view exists.
 */
package o

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.ixmetor.albelor.R
import it.albelor.base.controllers.LoaderController
import it.albelor.pci.R as PciR
import java.util.Locale
import androidx.activity.OnBackPressedCallback

class CardActivationResultFragment : Fragment(R.layout.ncp_card_activation_result_layout) {
    /**
     * Stays null if there are no arguments or the string matches no enum entry; onViewCreated then
     * falls into the empty else branch and the layout defaults remain.
     */
    private var resultType: ActivationResultType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val myBundle = arguments
        if (myBundle == null) {
            return
        }
        // A missing key is replaced with "" so the lookup below always receives a non-null string.
        val type = myBundle.getString("activationResultType") ?: ""

        // lastOrNull picks the last declared entry whose type equals the string, so a duplicated
        // type string resolves to the later entry, and no match leaves null.
        resultType =
            ActivationResultType.values().lastOrNull { act -> act.type == type }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each branch changes only the views it names, and every other view keeps what the layout
        // defines.
        when (resultType) {
            ActivationResultType.SUSPENDED -> {
                ActivationEvents.instance.analytics.track(
                    CardEvents.CARD_SUSPENDED_OK,
                    Bundle()
                )
                // Looking the view up as a nullable type and using ?.let means a view missing from
                // the layout is skipped rather than crashing.
                requireView().findViewById<TextView?>(R.id.ncp_card_activation_res_title)
                    ?.let {
                        it.text = getString(PciR.string.ncp_card_suspended_title)
                    }

                requireView().findViewById<TextView?>(R.id.ncp_card_activation_res_desc_1)
                    ?.let {
                        val primarySuspDesc =
                            getString(PciR.string.ncp_card_suspended_desc_primary)
                        // Only this description is passed through HtmlUtils.toSpanned, and the
                        // SPANNABLE buffer type stores the result as a Spannable so its spans are
                        // kept.
                        it.setText(
                            HtmlUtils.toSpanned(primarySuspDesc),
                            TextView.BufferType.SPANNABLE
                        )
                    }

                requireView().findViewById<TextView?>(R.id.ncp_card_activation_res_desc_2)
                    ?.let {
                        it.text = getString(PciR.string.ncp_card_suspended_desc_secondary)
                    }
            }

            ActivationResultType.SUSPENSION_ERROR -> {
                ActivationEvents.instance.analytics.track(
                    CardEvents.CARD_SUSPENDED_KO,
                    Bundle()
                )
                requireView().findViewById<TextView?>(R.id.ncp_card_activation_res_title)
                    ?.let {
                        it.text = getString(PciR.string.ncp_card_suspended_fail_title)
                    }

                requireView().findViewById<TextView?>(R.id.ncp_card_activation_res_desc_1)
                    ?.let {
                        it.text = getString(PciR.string.ncp_card_suspended_fail_desc_primary)
                    }

                requireView().findViewById<TextView?>(R.id.ncp_card_activation_res_desc_2)
                    ?.let {
                        it.text = getString(PciR.string.ncp_card_suspended_fail_desc_secondary)
                    }
            }

            ActivationResultType.REACTIVATED -> {
                ActivationEvents.instance.analytics.track(
                    CardEvents.CARD_ENABLED_OK,
                    Bundle()
                )
                // The logo lookup has no ?. guard, so this branch expects the layout to contain
                // that ImageView; a null context passes a null drawable, which clears the image.
                requireView().findViewById<ImageView>(R.id.ncp_card_activation_res_logo)
                    .setImageDrawable(context?.getDrawable(PciR.drawable.ic_card_activation))

                requireView().findViewById<TextView?>(R.id.ncp_card_activation_res_title)
                    ?.let {
                        it.text = getString(PciR.string.ncp_card_reactivation_title)
                    }

                requireView().findViewById<TextView?>(R.id.ncp_card_activation_res_desc_1)
                    ?.let {
                        it.text = getString(PciR.string.ncp_card_reactivation_desc1)
                    }

                requireView().findViewById<TextView?>(R.id.ncp_card_activation_res_desc_2)
                    ?.let {
                        // A successful reactivation shows a single description line, so the second
                        // line is removed from the layout flow.
                        it.visibility = View.GONE
                    }
            }

            ActivationResultType.REACTIVATION_ERROR -> {
                ActivationEvents.instance.analytics.track(
                    CardEvents.CARD_ENABLED_KO,
                    Bundle()
                )
                requireView().findViewById<ImageView>(R.id.ncp_card_activation_res_logo)
                    .setImageDrawable(context?.getDrawable(PciR.drawable.ic_card_activation))
                requireView().findViewById<TextView?>(R.id.ncp_card_activation_res_title)
                    ?.let {
                        it.text = getString(PciR.string.ncp_card_reactivation_fail_title)
                    }
                requireView().findViewById<TextView?>(R.id.ncp_card_activation_res_desc_1)
                    ?.let {
                        it.text = getString(PciR.string.ncp_card_reactivation_fail_desc1)
                    }
                requireView().findViewById<TextView?>(R.id.ncp_card_activation_res_desc_2)
                    ?.let {
                        it.text = getString(PciR.string.ncp_card_reactivation_fail_desc2)
                    }
            }

            ActivationResultType.ACTIVATED -> {
                ActivationEvents.instance.analytics.track(
                    CardEvents.CARD_ACTIVATED_OK,
                    Bundle()
                )
                requireView().findViewById<ImageView>(R.id.ncp_card_activation_res_logo)
                    .setImageDrawable(context?.getDrawable(PciR.drawable.ic_card_activation))

                requireView().findViewById<TextView?>(R.id.ncp_card_activation_res_title)
                    ?.let {
                        it.text = getString(PciR.string.ncp_card_activation_success_title)
                    }

                requireView().findViewById<TextView?>(R.id.ncp_card_activation_res_desc_1)
                    ?.let {
                        it.text = getString(PciR.string.ncp_card_activation_success_body_text)
                    }

                requireView().findViewById<TextView?>(R.id.ncp_card_activation_res_desc_2)
                    ?.let {
                        it.visibility = View.GONE
                    }

                requireView().findViewById<Button?>(R.id.ncp_card_activation_res_button)
                    ?.let {
                        // Locale.ROOT makes the uppercase conversion the same on every device,
                        // regardless of the user's locale rules.
                        it.text =
                            getString(PciR.string.action_ok).uppercase(Locale.ROOT)
                    }
            }

            ActivationResultType.ACTIVATION_ERROR -> {
                ActivationEvents.instance.analytics.track(
                    CardEvents.CARD_ACTIVATED_KO,
                    Bundle()
                )
                // This branch uses the suspended icon and reuses the reactivation failure strings
                // for its title and second description line.
                requireView().findViewById<ImageView>(R.id.ncp_card_activation_res_logo)
                    .setImageDrawable(context?.getDrawable(PciR.drawable.ic_card_suspended))
                requireView().findViewById<TextView?>(R.id.ncp_card_activation_res_title)
                    ?.let {
                        it.text = getString(PciR.string.ncp_card_reactivation_fail_title)
                    }
                requireView().findViewById<TextView?>(R.id.ncp_card_activation_res_desc_1)
                    ?.let {
                        it.text = getString(PciR.string.ncp_card_activation_failed)
                    }
                requireView().findViewById<TextView?>(R.id.ncp_card_activation_res_desc_2)
                    ?.let {
                        it.text = getString(PciR.string.ncp_card_reactivation_fail_desc2)
                    }
                requireView().findViewById<Button?>(R.id.ncp_card_activation_res_button)
                    ?.let {
                        it.text =
                            getString(PciR.string.action_ok).uppercase(Locale.ROOT)
                    }
            }

            else -> {}
        }

        // The listener is attached whatever resultType is, including null.
        val emptyActivationResultButton =
            requireView().findViewById<Button?>(R.id.ncp_card_activation_res_button)

        if (emptyActivationResultButton != null) {
            emptyActivationResultButton.setOnClickListener(
                ResultButtonClickListener(
                    this
                )
            )
        }

        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed; it is
        // enabled from construction, so it intercepts every back press until then.
        val callback: OnBackPressedCallback = BackPressCallback()
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, callback)
    }

    /**
     * Keeps a reference to the fragment so it can read resultType and reach its activity at click
     * time.
     */
    private class ResultButtonClickListener(val fragment: CardActivationResultFragment) :
        View.OnClickListener {
        override fun onClick(view: View) {
            // Every result except ACTIVATED, including a null resultType, goes straight to the
            // Injector hand-off.
            if (fragment.resultType != ActivationResultType.ACTIVATED) {
                Injector.from(fragment.requireActivity())
                    .load(LoaderCallback(fragment.requireActivity()))
            } else {
                // If the fragment is no longer attached, activity is null and the click does
                // nothing.
                val callback = fragment.activity
                if (callback != null) {
                    // LoadingDialogs receives launchLoader as a lambda, which starts the profile
                    // reload.
                    LoadingDialogs
                        .launch(callback, true, true, false) { launchLoader(fragment) }
                }
            }
        }


        private fun launchLoader(fragment: CardActivationResultFragment) {
            LoaderController.showLoader()
            // The same resetOnboarding runs whether the profile load fails or completes, so the
            // loader is hidden and onboarding is reset in both cases.
            fetchProfile(fragment, { resetOnboarding(fragment) }) { resetOnboarding(fragment) }
        }
    }

    /**
     * Only delegates to the superclass; the back callback is removed through viewLifecycleOwner,
     * not here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


    // Swallows the back press so the user cannot leave the result screen with it
    private class BackPressCallback : OnBackPressedCallback(true) {
        /**
         * The empty body consumes the event, so the activity's default back handling never runs.
         */
        override fun handleOnBackPressed() {
            // SKIP
        }
    }


    companion object {

        /**
         * The ProfileViewModel comes from the activity's ViewModelProvider, so it is the instance
         * shared with other users of that activity; activity!! throws if the fragment is detached.
         */
        internal fun fetchProfile(
            fragment: CardActivationResultFragment,
            onFailed: (ProfileLoadError) -> Unit,
            onCompleted: (ProfileLoadResult) -> Unit
        ) {
            val sessionId = SessionHolder.instance.info?.id
            val profileViewModel =
                ViewModelProvider(fragment.activity!!).get(ProfileViewModel::class.java)
            // Without a session id, load is never called and neither onFailed nor onCompleted
            // runs.
            sessionId?.let {
                ProfileRepository(profileViewModel).load(
                    sessionId,
                    onFailed,
                    onCompleted
                )
            }
        }

        private fun resetOnboarding(
            fragment: CardActivationResultFragment
        ) {
            // Hides the loader that launchLoader showed before fetchProfile.
            LoaderController.hideLoader()
            // Clears the session's cameraDevice as part of resetting onboarding.
            SessionHolder.instance.cameraDevice = null
            val profileViewModel =
                ViewModelProvider(fragment.activity!!).get(ProfileViewModel::class.java)
            // onboardingStatus is a nullable field, so it is created here when missing; this
            // guarantees the !! on the next line cannot fail.
            if (profileViewModel.onboardingStatus == null) {
                profileViewModel.onboardingStatus = MutableLiveData<OnboardingStatus>()
            }
            // LiveData's value setter must be called on the main thread, so this line relies on
            // the repository callbacks being delivered there.
            profileViewModel.onboardingStatus!!.value = OnboardingStatus.NULL
            // Ends with the same Injector hand-off that non-ACTIVATED results perform directly on
            // click.
            Injector.from(fragment.requireActivity())
                .load(LoaderCallback(fragment.requireActivity()))
        }
    }
}
