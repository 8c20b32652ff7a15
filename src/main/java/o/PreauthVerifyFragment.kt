package o

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import app.CardSession
import app.OnboardingFlowHelper
import app.OnboardingService
import it.albelor.base.controllers.LoaderController
import it.albelor.onboarding.R
import app.getInstance
import app.session

/**
 * The card issuer's 3-D Secure page for the first top-up's pre-authorisation (Screen.ONBOARDING_PREAUTH_VERIFY_WEBVIEW):
 * it loads the pre-authorisation's link. When the page hands back to the app (this screen's own address), the
 * service is asked whether the pre-authorisation is done (SYNCH_PAYMENT_PRE_AUTHORIZATION): done, the app tells it
 * so (NOTIFY_PRE_AUTHORIZATION_COMPLETED) and the flow opens the step that the answer names next; not done, the
 * flow goes on from the sync's own answer.
 */
class PreauthVerifyFragment : Fragment(R.layout.layout_os_preauth_verify) {
    private val viewModel: OnboardingViewModel by navGraphViewModels(R.id.onboarding_nav_graph)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val flow = OnboardingFlowHelper(requireActivity(), viewModel, viewLifecycleOwner)
        val page = view.findViewById<WebView>(R.id.webview)
        page.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (!url.startsWith(Screen.ONBOARDING_PREAUTH_VERIFY_WEBVIEW.route)) return false
                LoaderController.showLoader()
                val crsmId = CardSession.getInstance().value.session?.crsmId
                OnboardingService.send(OSEnrollmentRequest(OnboardingOperation.SYNCH_PAYMENT_PRE_AUTHORIZATION.name, crsmId), { sync ->
                    if (sync.nextActions?.firstOrNull() == OnboardingOperation.NOTIFY_PRE_AUTHORIZATION_COMPLETED && sync.preAuthToBeExecuted == false) {
                        OnboardingService.send(OSEnrollmentRequest(OnboardingOperation.NOTIFY_PRE_AUTHORIZATION_COMPLETED.name, crsmId),
                            ResponseCallback(flow), FailureCallback(flow))
                    } else {
                        LoaderController.hideLoader()
                        flow.handleResponse(sync)
                    }
                }, FailureCallback(flow))
                return true
            }
        }
        LoaderController.hideLoader()
        CardSession.getInstance().value.session?.preAuthorization?.link?.let { page.loadUrl(it) }
    }
}
