/*
 * Drives the OTP entry step that completes an FEA signature flow. A tap on the confirm button
 * checks the code through the shared BaseOtpController, then shows the loader fragment. It builds
 * one request per stored signature and sends the completion through SecureActionHelper and the
 * view model's repository. Response and error callbacks dismiss the loader, then either navigate
 * on, retry after a delay or route into handleError. There, lockout and wrong-code errors are
 * mapped before falling back to the base controller. Session and signer ids are read once from the
 * OnboardingSession singleton at construction and shared by completion and resend requests.
 */
package app

import androidx.fragment.app.DialogFragment
import o.BaseOtpController
import o.ErrorCode
import o.ErrorResponse as ServiceError
import androidx.fragment.app.FragmentActivity as BaseActivity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleOwner

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import it.albelor.base.controllers.LoaderController
import it.albelor.onboarding.R
import o.user

class FeaOtpController(
    activity: BaseActivity,
    osVM: OsViewModel,
    viewLifecycleOwner: LifecycleOwner,
    baseOtpController: BaseOtpController
) : BaseOsController(activity, osVM, viewLifecycleOwner), View.OnClickListener {

    val sessionId: String
    val crsmId: String
    private val otpController: BaseOtpController
    private val feaSignatures: ArrayList<FeaSignature>?

    init {
        otpController = baseOtpController
        // Captured once at construction, so later changes to the session's FEA response are not
        // seen; it falls back to an empty string.
        sessionId =
            (OnboardingSession.instance.feaResponse?.sessionId
                ?: "")
        // It falls back to the user id as text; when the user is null too, Kotlin's nullable
        // toString yields the text "null".
        crsmId =
            (OnboardingSession.instance.feaResponse?.crsmId
                ?: (OnboardingSession.instance.user?.userId).toString())
        // Only the signatures of the first signature points entry are used; this stays null when
        // the response or list is absent.
        feaSignatures = OnboardingSession.instance.feaResponse?.feaSignaturePointsDataObject?.get(
            0)?.signatures
    }

    /**
     * This single instance is shared by the tap handler and the async callbacks; its isAdded state
     * is the re-entry guard for onClick.
     */
    val loaderFragment = SignatureLoaderFragment()

    override fun handleError(error: ServiceError?) {
        if (error != null) {
            when (error.code) {
                // Lockout codes leave the OTP screen for the temporary block route and skip base
                // handling entirely.
                ErrorCode.ERR_FEA_MAX_REQUESTED_NUMBER.value, ErrorCode.ERR_FEA_LOCKED.value -> {
                    OnboardingNavigator.getInstance(activity).navigateTo(
                        OnboardingRoute.ONBOARDING_TEMPORARY_BLOCK,
                        OnboardingNavigationListener(activity)
                    )
                    return
                }
                // These three codes mean a wrong code: the message is shown inline on the OTP
                // input and the base handler is not called.
                ErrorCode.ERR_FEA_DP_SM_01_000_350.value, ErrorCode.ERR_FEA_DP_SM_01_000_351.value, ErrorCode.ERR_FEA_DP_SM_01_000_352.value -> {
                    otpController.showError(
                        activity.getString(R.string.certify_device_invalid_code)
                    )
                    return
                }
            }

            // Any other non-null code falls through the when to the base handler.
            super.handleError(error)
            return
        }

        super.handleError(error)
    }

    override fun onClick(v: View?) {
        // Taps are ignored while the loader is attached, which prevents duplicate completion
        // requests.
        if (loaderFragment.isAdded) return
        // If the edit text is null, the nullable toString gives the text "null", which isOtpValid
        // then judges.
        val enteredOtp = otpController.otpEditText?.text.toString()
        if (otpController.isOtpValid(enteredOtp)) {
            activity.supportFragmentManager.beginTransaction().also {
                it.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                it.add(
                    android.R.id.content,
                    loaderFragment
                )
                // commitNow attaches synchronously, so isAdded is already true before the request
                // starts and a second tap is rejected.
                it.commitNow()
            }

            // Each stored signature is reduced to its id; with no stored signatures an empty list
            // is sent.
            val signR = ArrayList<FeaSignatureRequest>()
            feaSignatures?.let { signatures ->
                signatures.forEach { signature ->
                    signR.add(
                        FeaSignatureRequest(
                            signature.id
                        )
                    )
                }
            }

            completeFea(enteredOtp, signR)
        } else {
            // An invalid code shows the message without adding the loader or sending anything.
            otpController.showError(
                activity.getString(R.string.change_phone_otp_empty)
            )
        }
    }

    /**
     * This is also the retry entry point: each retry rebuilds and resends the request through
     * SecureActionHelper.
     */
    fun completeFea(otp: String, signatures: ArrayList<FeaSignatureRequest>) {
        SecureActionHelper.execute(activity, true, true, false, CompleteFeaAction(this, otp, signatures))
    }

    /**
     * The action holds the controller, OTP and signatures, so a delayed retry resends exactly the
     * same values.
     */
    private class CompleteFeaAction(private val locked: FeaOtpController, private val otp: String, private val signatures: ArrayList<FeaSignatureRequest>): () -> Unit {

        override fun invoke() {
            val completeFEARequest = CompleteFeaRequest(
                FeaAction.COMPLETE_FEA.name,
                locked.sessionId,
                locked.crsmId,
                otp,
                signatures
            )
            // The request is serialized with Gson and parsed back because the repository takes a
            // JsonObject.
            locked.viewModel.repository.sendRequest(
                JsonParser.parseString(Gson().toJson(completeFEARequest)) as JsonObject,
                FeaResponseHandler(this),
                FeaErrorHandler(this)
            )
        }

        private class FeaErrorHandler(private val outer: CompleteFeaAction): (ServiceError) -> Unit
        {
            override fun invoke(completeFeaError: ServiceError) {
                // On this code the loader is left attached, so it stays visible across retries. A
                // new retry is scheduled every 6000 ms for as long as the service returns this
                // code.
                if (completeFeaError.code == ErrorCode.ERR_FEA_RETRY_DP_SM_05_950_002.value) {
                    // the service asks to retry: send the same completion again after a delay
                    Handler(Looper.getMainLooper()).postDelayed(Runnable {
                        outer.locked.completeFea(outer.otp, outer.signatures)
                    }, 6000)
                } else {
                    // The loader is dismissed before error handling, so any inline error or
                    // navigation is not hidden behind it.
                    outer.locked.loaderFragment.dismiss()
                    outer.locked.handleError(completeFeaError)
                }
            }
        }

        private class FeaResponseHandler(private val outer: CompleteFeaAction): (FeaResponse) -> Unit
        {
            override fun invoke(btos: FeaResponse) {
                outer.locked.loaderFragment.dismiss()

                // A true result with no further actions advances the onboarding without extra
                // flags.
                if (btos.result == true && btos.nextActions.isNullOrEmpty()) {
                    OnboardingNavigator.getInstance(outer.locked.activity)
                        .goToNextStep(OnboardingNavigationListener(outer.locked.activity), false)
                    return
                }

                /**
                 * if `result` is true and nextActions contains INITIALIZE_FEA,
                 * then the feature is initialized anew
                 */
                if (btos.result == true && btos.nextActions?.contains(FeaAction.INITIALIZE_FEA) == true) {
                    OnboardingNavigator.getInstance(outer.locked.activity)
                        .initializeFea(OnboardingNavigationListener(outer.locked.activity))
                } else { /** normal error handling entry point */
                    // A non-true result, or other next actions, reaches the override with null,
                    // which forwards straight to base handling.
                    outer.locked.handleError(null)
                }
            }
        }
    }

    /**
     * This listener is an inner class so it can reuse the controller's crsmId and sessionId; note
     * that they are passed here in the reverse order of the completion request.
     */
    inner class OtpResendClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            /** show loader until resend response or error does not return */
            LoaderController.showLoader()

            val resendOtpRequest = ResendOtpRequest(
                FeaAction.RESEND_FEA_OTP.name,
                crsmId,
                sessionId
            )
            viewModel.repository.sendRequest(
                JsonParser.parseString(Gson().toJson(resendOtpRequest)) as JsonObject,
                object : (FeaResponse) -> Unit {
                    override fun invoke(btos: FeaResponse) {
                        LoaderController.hideLoader()
                        // Only a non-true result is reported; success just hides the global
                        // loader.
                        if (btos.result != true) {
                            handleError(null)
                        }
                    }
                },
                object : (ServiceError) -> Unit {

                    override fun invoke(error: ServiceError) {
                        LoaderController.hideLoader()
                        // The base handler is called directly, so lockout and wrong-code mapping
                        // from the override does not apply to resend errors.
                        super@FeaOtpController.handleError(error)
                    }
                }
            )
        }
    }

    class SignatureLoaderFragment : DialogFragment() {
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {

            // attachToRoot is false because the fragment manager inserts the returned view into
            // the container itself.
            return inflater.inflate(
                R.layout.layout_obd_signature_loader,
                container,
                false
            )
        }
    }
}
