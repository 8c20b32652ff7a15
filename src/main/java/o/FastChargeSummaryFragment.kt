/*
 * Shows a summary of one phone recharge (number, amount, a zero fee and the total), taken from the
 * shared rechargeDetails, in one of three layouts. The layout depends on the favorite and
 * fastCharge flags and on whether the recharge is offline. onCreate copies the details and flags
 * from the fast-charge view model, and onCreateView picks the layout and logs analytics.
 * onViewCreated then wires the payment view model observers and calls bindViews, which fills the
 * views and attaches the actions. For favorite or offline recharges, generateQr builds a QR
 * payload on a worker thread, with the loader shown before it starts and hidden when it ends.
 */
package o


import app.AmountFormatter
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.Logger
import it.albelor.paymentsection.R
import o.UserProfile as UserInfo

class FastChargeSummaryFragment : BaseFragment() {

    /**
     * Both this and summaryState come from ViewModels.fastCharge for the activity. This one sends
     * MODIFY actions and is reset in dispose; summaryState supplies the details and is released.
     */
    private var screenNavigator: FastChargeViewModel? = null
    /**
     * Nothing here assigns it, yet the uiState observer calls it, so it must be set before any
     * uiState emission or Kotlin throws UninitializedPropertyAccessException.
     */
    internal lateinit var paymentCreatorManager: PaymentCreator
    internal var paymentViewModel: PaymentViewModel? = null

    /**
     * Copied once in onCreate, and a null view-model value counts as false. Together they pick the
     * layout, the QR generation and the heart behaviour.
     */
    private var favorite: Boolean = false
    private var fastCharge: Boolean = false

    internal var heartView: ImageView? = null
    private var disclaimerView: TextView? = null

    private var onlinePayButton: Button? = null

    private var summaryState: FastChargeViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These reads happen only while attached to an activity; otherwise rechargeDetails keeps
        // whatever value the companion already held.
        activity?.let {
            summaryState = ViewModels.fastCharge(it)
            rechargeDetails = summaryState?.details?.value
            favorite = summaryState?.favorite?.value ?: false
            fastCharge = summaryState?.fastCharge?.value ?: false
        }

        activity?.let {
            screenNavigator = ViewModels.fastCharge(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bundle = Bundle()
        UserSession.instance.user?.let {
            // A user id of zero or below is logged as "nd", while id 42 is logged as "42". With no
            // user the bundle stays empty.
            val uId = if (it.id > 0) UserSession.instance.user?.id.toString() else "nd"
            bundle.putString(UserField.USER_ID.name, uId)
        }

        // Branch order matters: favorite or fastCharge wins even for an offline recharge, so the
        // offline layout only serves a recharge that is neither. Screen tracking runs only in the
        // second and third branches.
        val view = when {
            favorite || fastCharge -> {
                val v = inflater.inflate(R.layout.ps_fragment_fast_charge_summary, container, false)

                AnalyticsManager.instance.firebaseTracker.logEvent(OfflineRechargeEvent.OFFLINE_RECHARGE_QR, Bundle())
                AnalyticsManager.instance.firebaseTracker.logEvent(OfflineRechargeEvent.OFFLINE_RECHARGE_USER, bundle)
                v
            }
            rechargeDetails?.isOffline == true -> {
                val v = inflater.inflate(R.layout.ps_fragment_fast_favorite_charge_summary_offline, container, false)
                val screenName = ScreenName.RECHARGE_FAVORITE_DETAIL_OFFLINE.screenName
                AnalyticsManager.instance.firebaseTracker.trackScreen(requireActivity(), screenName)

                AnalyticsManager.instance.firebaseTracker.logEvent(OfflineRechargeEvent.OFFLINE_RECHARGE_QR, Bundle())
                AnalyticsManager.instance.firebaseTracker.logEvent(OfflineRechargeEvent.OFFLINE_RECHARGE_USER, bundle)
                v
            }
            else -> {
                val v = inflater.inflate(R.layout.ps_fragment_fast_favorite_charge_summary_online, container, false)
                val screenName = ScreenName.RECHARGE_FAVORITE_DETAIL_ONLINE.screenName
                AnalyticsManager.instance.firebaseTracker.trackScreen(requireActivity(), screenName)
                v
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            paymentViewModel = ViewModels.payment(it)
            // What an earlier payment left on the activity's model (back from the payment methods too) is not this one's.
            paymentViewModel?.reset()
            // Any uiState emission, whatever its value, shows the payment creator again in
            // fast-charge summary mode.
            paymentViewModel?.uiState?.observe(viewLifecycleOwner) {
                paymentCreatorManager.show(true, ChargeMode.FAST_CHARGE_SUMMARY)
            }
            paymentViewModel?.errorType?.observe(viewLifecycleOwner) {
                // The value is read from the view model rather than from the lambda argument; a null
                // (the form's clearViewModelErrors, as its view goes) is nothing to show.
                paymentViewModel?.errorType?.value?.let { onPaymentError(it) }
            }
            paymentViewModel?.errorState?.observe(viewLifecycleOwner) {
                paymentViewModel?.errorState?.value?.let { onPaymentError(it) }
            }
            // Payment data arriving hides the loader and opens PAY_MODE with the online recharge
            // title.
            paymentViewModel?.paymentData?.observe(viewLifecycleOwner) {
                LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)

                activity?.let {
                    Navigator.getInstance(it).navigate(Screen.PAY_MODE, null, arrayOf(getString(R.string.recharge_online)))
                }
            }
        }

        // Each new details value replaces the shared rechargeDetails and rebinds the whole view,
        // so every listener is attached again on each emission.
        summaryState?.details?.observe(viewLifecycleOwner) {
            rechargeDetails = it
            bindViews(view)
        }

        // Binds at once with the details read in onCreate; the observer above may bind a second
        // time when LiveData delivers its current value.
        bindViews(view)
    }

    /**
     * Looks the views up on each call, so it can run repeatedly. The logo is loaded before the
     * null check, so with no details only the logo is set and texts, QR, heart and actions stay
     * untouched.
     */
    private fun bindViews(view: View?) {
        if (view == null) return

        onlinePayButton = view.findViewById(R.id.fast_charge_online_pay)
        val shopPayButton = view.findViewById<Button>(R.id.fast_charge_shop_pay)

        heartView = view.findViewById(R.id.fast_charge_summary_heart)
        disclaimerView = view.findViewById(R.id.fast_charge_summary_disclaimer)

        val logoView: ImageView = view.findViewById(R.id.fast_charge_summary_logo)
        val number = view.findViewById<TextView>(R.id.fast_charge_summary_number_value)
        val amount = view.findViewById<TextView>(R.id.fast_charge_summary_amount_value)
        val fee = view.findViewById<TextView>(R.id.fast_charge_summary_fee_value)
        val total = view.findViewById<TextView>(R.id.fast_charge_summary_total_value)
        val qrCode = view.findViewById<ImageView>(R.id.fast_charge_summary_qr)
        val backHomeButton = view.findViewById<Button>(R.id.fast_charge_summary_back_home)
        val chargeTitle = view.findViewById<TextView>(R.id.fast_charge_title)

        val pencil = view.findViewById<ImageView>(R.id.fast_favorite_charge_summary_modify_image_view)
        val deleteTv = view.findViewById<TextView>(R.id.fast_favorite_charge_summary_delete_text_view)

        view.findViewById<View>(R.id.modify_delete_constraint_layout)

        loadLogo(logoView)

        val details: PhoneRecharge = rechargeDetails ?: return
        number.text = details.phoneNumber
        amount.text = AmountFormatter.format(details.amount)
        // The fee is always shown as zero, so the total shows the same amount as the amount field.
        fee.text = AmountFormatter.format(0f)
        total.text = AmountFormatter.format(details.amount)

        // The QR work runs off the main thread. If no current activity exists, only an error is
        // logged and generation still starts; generateQr hides the loader at its end.
        if (favorite || details.isOffline) {
            LoaderController.currentActivity()?.also {
                it.runOnUiThread(LoaderController.Companion.ShowLoader(it))
            } ?: run {
                Logger.error("Initialize loader calling initLoader() function in app's activity creation")
            }

            val qrThread = Thread {
                generateQr(this, qrCode)
            }
            qrThread.start()
        }

        updateHeart()

        // Favorites only get a back-home action, which disposes the view-model state before going
        // home. All other recharges get delete, modify and pay actions.
        if (favorite) {
            backHomeButton.setOnClickListener {
                dispose(this)
                Navigator.getInstance(requireActivity()).goHome()
            }
        } else {
            setupActions(deleteTv, pencil, onlinePayButton, chargeTitle, shopPayButton)
        }
    }

    private fun setupActions(
        fastChargeSummaryDeleteTextView: TextView,
        fastChargeSummaryModifyImageView: ImageView,
        onlinePayButton: Button?,
        titleTextView: TextView,
        shopPayButton: Button?
    ) {
        fastChargeSummaryDeleteTextView.setOnClickListener(DeleteClickListener(this))

        // The title and the pencil share this listener. It sends MODIFY with the current details,
        // then opens the fast-charge screen under the modify title.
        val modifyClickListener = View.OnClickListener {
            screenNavigator?.let {
                it.sendAction(ChargeAction.MODIFY, null, rechargeDetails)
            }
            Navigator.getInstance(requireActivity()).navigate(
                Screen.PAYMENT_SECTION_FAST_CHARGE,
                null,
                arrayOf(getString(R.string.label_modify_fast_charching))
            )
        }
        titleTextView.text = rechargeDetails?.name
        titleTextView.setOnClickListener(modifyClickListener)
        fastChargeSummaryModifyImageView.setOnClickListener(modifyClickListener)

        onlinePayButton?.setOnClickListener(OnlinePayClickListener(this))

        // The shop button is wired only for online recharges. Its click pushes the details into
        // the fast-charge view model with both dialog flags set, logs the favorite event only for
        // a non-blank name, logs the start event, then opens the shop list.
        if (!rechargeDetails?.isOffline!!) {
            shopPayButton?.setOnClickListener {
                activity?.let {
                    if (rechargeDetails != null) {
                        ViewModels.fastCharge(it)
                            .update(rechargeDetails!!, isShowDialog = true, isShowFastChargeDialog = true)

                        rechargeDetails?.let {
                            if (it.name?.isNotBlank() == true) {
                                AnalyticsManager.instance.firebaseTracker.logEvent(OfflineRechargeEvent.OFFLINE_RECHARGE_FAVORITE, Bundle())
                            }
                        }
                        AnalyticsManager.instance.firebaseTracker.logEvent(OfflineRechargeEvent.OFFLINE_RECHARGE_STARTED, Bundle())
                        ShopNavigator.from(it).openShops(getString(R.string.fast_charge_button_shop_title))
                    }
                }
            }
        }
    }

    /**
     * A favorite that is not a fast charge gets a clickable heart. A fast charge hides the
     * disclaimer (keeping its space) and shows the yellow heart. With neither flag set, both views
     * stay as inflated.
     */
    private fun updateHeart() {
        if (favorite && !fastCharge) {
            heartView?.let { heartView ->
                heartView.setOnClickListener(HeartClickListener(this))
            }
        } else if (fastCharge) {
            disclaimerView!!.visibility = View.INVISIBLE
            heartView?.setImageResource(R.drawable.ic_heart_dark_yellow)
        }
    }

    /**
     * The logo loads only when subProduct is non-null and the partner has a non-empty imagePath;
     * otherwise the view is left unchanged.
     */
    private fun loadLogo(view: ImageView) {
        if (rechargeDetails?.subProduct != null) {
            rechargeDetails?.partner?.let {
                if (TextUtils.isEmpty(it.imagePath)) {
                    return@let
                }
                ImageLoader.loadImage(it.imagePath, view)
            }
        }
    }

    /**
     * The message is chosen in order: description, then message, then the generic error. For
     * example, an empty description with message "x" shows "x".
     */
    override fun onPaymentError(callback: ErrorInfo?) {
        activity ?: return
        var message: String = getString(R.string.generic_error)
        if (callback?.description?.isNotEmpty() == true) {
            message = callback?.description.toString()
        } else if (callback?.message?.isNotEmpty() == true) {
            message = callback?.message.toString()
        }
        showAlert(getString(R.string.bottom_info_dark_alert_title), message, IconType.NONE)
    }

    /**
     * Clearing both stops a later observer from being handed an old error again, since LiveData
     * replays its last value to new observers.
     */
    override fun clearViewModelErrors() {
        paymentViewModel?.errorType?.value = null
        paymentViewModel?.errorState?.value = null
    }

    override fun onDestroy() {
        super.onDestroy()
        summaryState?.release()
    }

    override fun getOnDismissListener(): DialogInterface.OnDismissListener? = null

    override fun onPaymentError(error: ValidationError) {
    }

    companion object {

        /**
         * Held on the companion, so every instance shares it and the static generateQr can read it
         * from its worker thread; its value outlives the fragment.
         */
        internal var rechargeDetails: PhoneRecharge? = null

        /**
         * Resets the navigator state and releases the details holder. Used before leaving for home
         * from a favorite.
         */
        fun dispose(fragment: FastChargeSummaryFragment) {
            fragment.screenNavigator?.reset()
            fragment.summaryState?.release()
        }

        /**
         * Builds two strings from the same parts. code uses only the digits of productCode and
         * feeds the check value; the payload s puts the whole productCode in brackets and appends
         * that check value.
         */
        fun generateQr(fragment: FastChargeSummaryFragment, qrView: ImageView) {
            val operatorCode = "341001"
            val rechargeMandatory = "1"
            val entityKey = "3"

            val details = rechargeDetails
            val archivingCode = "[" + details?.productCode + "]"

            // Left-pads with zeros to at least three characters: serviceId 7 gives "007", and 1234
            // stays "1234". With null details the text is "null", which is already four
            // characters.
            val modalityId = details?.serviceId.toString()
            var modalityCode = modalityId
            while (modalityCode.length < 3) {
                modalityCode = "0$modalityCode"
            }

            val phoneNumber = details?.phoneNumber
            val paymentUrn = details?.productCode
            // Keeps only the digits, in order; productCode "AB12C3" gives "123", and a null
            // productCode gives "".
            var extractedNumbers = ""
            paymentUrn?.forEach { c ->
                if (c.isDigit()) {
                    extractedNumbers += c
                }
            }
            // The empty "" pieces add nothing. A null phoneNumber is appended as the text "null".
            val code = operatorCode + "" + modalityCode + extractedNumbers + "" + rechargeMandatory + "" + entityKey + "" + phoneNumber

            // Check code: the digits of the code reduced modulo 97
            var checkCode = 0
            // Non-digit characters are skipped. It works left to right: for the digits 1, 2, 3 the
            // value goes 1, then 12, then 123 % 97 = 26.
            for (c in code.orEmpty()) {
                val digit = c.toString()
                val parsedDigit = digit.toIntOrNull()
                parsedDigit?.let {
                    checkCode = (checkCode * 10 + it) % 97
                }
            }

            val s = operatorCode + "" + modalityCode + archivingCode + "" + rechargeMandatory + "" + entityKey + "" + phoneNumber + "" + checkCode

            // This runs on the worker thread. If the fragment has been detached by then, context
            // is null and no QR is shown.
            val windowManager = fragment.context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            // showQrCode is called only when both the window manager and the details are present.
            if (windowManager != null) details?.let { PhoneRecharge.showQrCode(qrView, s, windowManager) }

            // The loader is hidden whether or not a QR was shown.
            LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
        }

        /**
         * Starts the user flow only for a logged-in, non-guest user with a non-null, non-zero id,
         * and only while the fragment is attached to an activity.
         */
        fun startUserFlow(fragment: FastChargeSummaryFragment) {
            val currentUser = AppContainer.instance.user
            if (currentUser?.id != null && currentUser.id != 0L && currentUser.isLogged && !UserInfo.isGuest()) {
                if (fragment.activity != null) {
                    UserFlow.instance.start(fragment.activity, UserFlowListener(fragment))
                }
            }
        }
    }
}
