package o

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import common.PrefixEditText.OtpEditText
import it.albelor.profile.R

/**
 * Base fragment to manage common OTP format and behaviour.
 */
abstract class BaseOtpFragment : Fragment(R.layout.fragment_generic_otp) {

    /**
     * State used to register and unregister the SMS OTP retriever.
     */
    private var otpState: OtpInputConfig? = null

    /**
     * Viewmodel for OTP fragment.
     */
    lateinit var profileViewModel: ProfileViewModel

    /**
     * OTP input field.
     */
    var otpEditText: OtpEditText? = null

    /**
     * Controller for OTP custom layout.
     */
    lateinit var baseOtpController: BaseOtpController

    /**
     * Number of OTP digits.
     */
    var otpLength: Int = 6

    /**
     * OTP container layout, useful to render OTP Edittext.
     */
    private var otpContainer: LinearLayout? = null

    /**
     * Base title view for OTP actions.
     */
    protected lateinit var otpTitleTextView: TextView

    /**
     * Base confirm button for OTP actions.
     */
    protected lateinit var confirmButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            profileViewModel = ViewModelProvider(it).get(ProfileViewModel::class.java)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            it.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

            this.otpContainer = view.findViewById(R.id.otpEditTextContainer)
            if (::baseOtpController.isInitialized) {
                baseOtpController.unbind()
                baseOtpController.dispose()
            }
            baseOtpController = BaseOtpController(it, view, otpLength)

            confirmButton = view.findViewById(R.id.bOTPConfirm)

            otpTitleTextView = view.findViewById(R.id.otpTitle)
            view.findViewById<View>(R.id.otpNew)
            view.findViewById<View>(R.id.otpCounter)

            // Posting defers building the input until the container has been measured, since its
            // measuredWidth and padding size the OTP field.
            view.post {
                otpContainer?.run {
                    OtpEditText(this@BaseOtpFragment.requireContext(), otpLength, measuredWidth, paddingLeft, paddingRight)
                        .apply {
                            layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            inputType = InputType.TYPE_CLASS_NUMBER
                            setTextIsSelectable(false)
                            isFocusable = true
                        }.also {
                            addView(it)
                            baseOtpController.targetRatio = it
                            baseOtpController.targetRatio?.addTextChangedListener(OtpTextWatcher(baseOtpController))
                            val otpRequestFragmentActivity = baseOtpController.activity
                            val editText = baseOtpController.targetRatio
                            // Focus is requested now, and the delayed runnable runs only when the
                            // request succeeded.
                            if (editText != null && editText.requestFocus()) {
                                editText.postDelayed(ShowKeyboardRunnable(editText, otpRequestFragmentActivity), 300L)
                            }

                            baseOtpController.resend.setOnClickListener(secondaryClickListener())
                            baseOtpController.confirmButton.setOnClickListener(
                                OtpClickListener(
                                    baseOtpController,
                                    primaryClickListener()
                                )
                            )

                            // The timeout has to be set before startCountdown(), which reads it.
                            baseOtpController.countdownMillis = otpTimeoutMillis()
                            baseOtpController.startCountdown()
                        }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // A null controller fails fast here, before the state is created or the child set up; the
        // returned controller is otherwise unused by the base class.
        controller()
            ?: throw IllegalStateException("Child fragment's controller should be initialized before onStart().")

        // The state is rebuilt on every start, so the retriever registered in onResume always uses
        // the current one.
        otpState = otpInputConfig()
        setupTexts()
        setupBackPressed()
    }

    override fun onResume() {
        super.onResume()

        // Registration is paired with the unregister in onPause; both skip silently when no state
        // exists or the fragment is detached.
        context?.let {
            otpState?.run {
                BaseOtpController.registerSmsReceiver(it, smsReceiver)
            }
        }
    }

    override fun onPause() {
        super.onPause()

        context?.let {
            otpState?.run {
                BaseOtpController.unregisterSmsReceiver(it, smsReceiver)
            }
        }
    }

    /**
     * baseOtpController is lateinit and only set inside onViewCreated when an activity is present,
     * so reaching here without it throws.
     */
    override fun onDestroy() {
        super.onDestroy()
        baseOtpController.unbind()
        baseOtpController.dispose()
    }

    /**
     * Must return a non-null controller by onStart(), or onStart() throws IllegalStateException.
     * A screen gives either these functions or the property names of the registration's screens
     * (currentController, primaryClickListener, pageSpec, showTitle ...), which they default to.
     */
    open fun controller(): Any? = currentController ?: otpController()

    open fun otpController(): Any? = getController()

    open fun getController(): Any? = controllerHandle()

    open fun controllerHandle(): Any? = null

    open val currentController: Any? get() = null

    open fun secondaryClickListener(): View.OnClickListener? = secondaryClickListener

    open val secondaryClickListener: View.OnClickListener? get() = getNegativeClickListener()

    open fun getNegativeClickListener(): View.OnClickListener? = null

    /**
     * Wrapped by OtpClickListener together with the controller, so the child listener is not
     * attached to the confirm view directly.
     */
    open fun primaryClickListener(): View.OnClickListener? = primaryClickListener

    open val primaryClickListener: View.OnClickListener? get() = getPositiveClickListener()

    open fun getPositiveClickListener(): View.OnClickListener? = null

    /** The field's flow and its SMS receiver; none for a code that comes by e-mail. */
    open fun otpInputConfig(): OtpInputConfig? = pageSpec?.let { (type, onOtp) -> OtpInputConfig(type) { onOtp(it) } } ?: otpFeature()

    open fun otpFeature(): OtpFeature? = null

    /** The flow of the field and what a code read from an SMS does. */
    open val pageSpec: Pair<OtpType, (String?) -> Unit>? get() = null

    open fun setupTexts() = showTitle()

    open fun showTitle() = updateTitle()

    open fun updateTitle() = bindMsisdn()

    /** The text that names the number the code was sent to (the onboarding's signature). */
    open fun bindMsisdn() {}

    open fun setupBackPressed() = registerBackCallback()

    open fun registerBackCallback() = setupBackPress()

    open fun setupBackPress() = registerBackHandler()

    open fun registerBackHandler() {}

    /**
     * Read once when the OTP field is built, before the controller starts.
     */
    open fun otpTimeoutMillis(): Long = otpTimeoutMillis

    open val otpTimeoutMillis: Long get() = timerDuration()

    open fun timerDuration(): Long = getTimeoutMillis()

    open fun getTimeoutMillis(): Long = timeoutMillis()

    open fun timeoutMillis(): Long = 0L

    /** A screen's own adjustments of this base; none by default. */
    open fun fragmentQuirks(): Quirk<out Fragment, out Any?>? = null

    /** The screen's flow, as a screen that extends this base sets it. */
    var mode: Int = 0

    /** A screen's own progress view; none shows the app's loader. */
    open fun getSpinner(): View? = null

    /** The text under the title: what the code confirms. */
    val messageView: TextView get() = requireView().findViewById(R.id.otpMessage)

    fun msisdnTextView(): TextView = messageView

    /** The field that shows a wrong code's message. */
    fun createSessionToken(): BaseOtpController = baseOtpController

    val titleView: TextView get() = otpTitleTextView

    val otpViews: BaseOtpController get() = baseOtpController

    fun otpView(): BaseOtpController = baseOtpController

    val otpActionButton: Button get() = confirmButton

    open fun clearFindViewByIdCache() {}

    fun titleTextView(): TextView = otpTitleTextView

    fun confirmButton(): Button = confirmButton

    fun errorView(): BaseOtpController = baseOtpController

    fun otpTextView(): TextView? = baseOtpController.targetRatio
}
