/*
 * The onboarding OTP screen built on BaseOtpFragment. Construction prepares an AddPoint view model
 * scoped to the onboarding graph's back stack entry, runs a stack check and sets mode to 8.
 * onViewCreated builds the OtpController, and the base's hooks get it back as the controller
 * handle, the confirm listener and the resend listener.
 */
package o

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelLazy
import app.FeaOtpController as OtpController
import app.msisdn

class OtpFragment : BaseOtpFragment() {

    private lateinit var osOtpController: OtpController

    // AddPoint view model scoped to the back stack entry of the onboarding graph.
    private val viewModelLazy: Lazy<AddPoint>

    init {
        // The entry and the view model are both resolved only on the first viewModelLazy.value,
        // which happens in onViewCreated and not while the fragment is constructed.
        val backStackEntry = lazy(NavHostLookup(this, it.albelor.onboarding.R.id.onboarding_nav_graph))
        viewModelLazy = ViewModelLazy(
            AddPoint::class,
            ViewModelStoreProvider(backStackEntry),
            ViewModelFactoryProvider(null, backStackEntry),
        )

        // Dispatches a report when the two values of the check differ.
        val check = RuntimeChecks.checkStack(8, 0)
        val expected = check.expected()
        val actual = check.actual()
        if (actual != expected) {
            val entries: MutableList<String> = ArrayList()
            entries.add(check.source())
            entries.add(check.caller())
            entries.add(check.callee())
            entries.add(check.signature())
            entries.add(check.location())
            entries.add(check.trace())
            val report = CheckReport(actual, expected, 1, entries)
            // The token is the report code's high 32 bits with bit 32 set. For example, a code of
            // 0x500000000 gives 0x100000005.
            val token = (report.code shr 32) or 0x100000000L
            ThreatReporter.getInstance().report(-1383022139, token, report.payload, null)
        }
        mode = 8
    }

    /**
     * The base reads this before startCountdown, so the countdown lasts 31 seconds.
     */
    override fun timeoutMillis(): Long = 31_000L

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super must run first because it creates the controller that otpView() returns.
        // osOtpController must be set here, before onStart and the base's posted listener setup
        // read it; otherwise they throw.
        super.onViewCreated(view, savedInstanceState)
        activity?.let { host ->
            osOtpController = OtpController(host, viewModelLazy.value, viewLifecycleOwner, otpView())
        }
    }

    override fun fragmentQuirks(): Quirk<out androidx.fragment.app.Fragment, out Any?>? {
        return null
    }

    override fun controllerHandle(): Any = osOtpController

    override fun primaryClickListener(): View.OnClickListener = osOtpController

    override fun secondaryClickListener(): View.OnClickListener =
        OtpClickDelegate(osOtpController)

    // Shows the contract text with all but the last three digits of the msisdn masked.
    override fun bindMsisdn() {
        // Spaces are removed first, then every digit followed by three more digits becomes *. For
        // example, +39 333 1234567 becomes +*********567.
        msisdnTextView().text = TextFormatter.format(
            getString(
                it.albelor.profile.R.string.otp_onboarding_sign_contract,
                OtpState.stateLazy().value.state?.msisdn?.replace(" ", "")?.replace("\\d(?=\\d{3})".toRegex(), "*"),
            ),
            null,
        )
        confirmButton().text = getString(it.albelor.profile.R.string.action_confirm)
    }

    override fun registerBackHandler() {
        val onboarding = this

        // The callback is tied to viewLifecycleOwner, so it is dropped with the view. While it is
        // enabled, back navigates up the nav graph instead of doing the default back action.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    NavigationHolder.getInstance(onboarding.requireActivity()).navController.navigateUp()
                }
            },
        )
    }
}
