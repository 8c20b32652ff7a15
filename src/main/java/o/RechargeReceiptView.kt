/*
 * Fills a recharge receipt screen from the view model when it is constructed, then draws the
 * receipt's QR code when it is run as a Runnable. The constructor binds the views, sets holder,
 * commission and contact text, and wires the buttons. It also inflates one of two stub layouts
 * chosen by the recharge type, and tracks completion analytics. The recharge type selects the stub
 * layout, the description text, the analytics event and the QR payload prefix. Logged, non-guest
 * users get a call-to-action handled by onClick; everyone else gets a guest listener that wraps
 * this view.
 */
package o

import android.view.View
import com.ixmetor.albelor.base.BaseActivity
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import it.albelor.paymentsection.R
import app.AnalyticsEvent as TrackingKey
import java.util.HashMap

class RechargeReceiptView(
    activity: BaseActivity,
    view: View,
    val viewModel: RechargeHomeViewModel,
    private var rechargeType: RechargeType,
    internal val askWriteExternalAccessPermission: () -> Unit
) : ReceiptViewBase(activity), View.OnClickListener, Runnable {

    /**
     * Checked before saving the QR image; the download tap only saves when the check returns 0.
     */
    val writeExternalStoragePermission: String = "android.permission.WRITE_EXTERNAL_STORAGE"

    /**
     * True only for an existing user with a non-zero id who is logged; evaluated once at
     * construction, so later session changes do not reach this view.
     */
    private val isLogged: Boolean = SessionManager.instance.user.let { user ->
        if (user != null && user.id != 0L) user.isLogged else false
    }
    /**
     * With no session user the view is treated as a guest; otherwise User.isGuestStatus decides.
     */
    private val isGuest: Boolean = if (SessionManager.instance.user != null) User.isGuestStatus() else true

    private val titleView = view.findViewById<TextView>(R.id.t_ricarica_title)
    /**
     * Nullable: when the layout has no QR view, download and share get no listeners and run()
     * draws nothing.
     */
    val qrCodeView: ImageView? = view.findViewById(R.id.ps_t_ricarica_qr_code)
    private val subtitleView = view.findViewById<TextView>(R.id.t_ricarica_subtitle)
    private val ctaButton = view.findViewById<Button>(R.id.ps_t_ricarica_receipt_button)
    private val downloadView = view.findViewById<ImageView>(R.id.ps_t_ricarica_receipt_download_iv)
    private val shareView = view.findViewById<ImageView>(R.id.ps_t_ricarica_receipt_share_iv)
    private val holderNameView = view.findViewById<TextView>(R.id.t_ricarica_receipt_holder_name_value)
    private val holderSurnameView = view.findViewById<TextView>(R.id.t_ricarica_receipt_holder_surname_value)
    private val holderFiscalCodeView = view.findViewById<TextView>(R.id.t_ricarica_receipt_holder_fiscal_code_value)
    /**
     * Inflated exactly once in init, because a ViewStub replaces itself on inflate and cannot be
     * inflated again.
     */
    private val otherInfoStub = view.findViewById<ViewStub>(R.id.layout_t_ricarica_other_info)
    private val commissionLabelView = view.findViewById<TextView>(R.id.t_ricarica_receipt_commission_label)
    private val commissionValueView = view.findViewById<TextView>(R.id.t_ricarica_receipt_commission_value)
    private val userPhoneView = view.findViewById<TextView>(R.id.t_ricarica_receipt_user_phone_value)
    private val userMailView = view.findViewById<TextView>(R.id.t_ricarica_receipt_user_mail_value)
    private val descriptionView = view.findViewById<TextView>(R.id.t_ricarica_receipt_description_tc)
    private val goHomeButton = view.findViewById<Button>(R.id.ps_t_ricarica_receipt_go_home)

    /**
     * Each prefix is joined directly to the JSON body in run(): this one for T_RECHARGE,
     * qrCodeClickPrefix for any other type.
     */
    private val qrCodePrefix: String = "B5QR|TRIC|0|0|"
    private val qrCodeClickPrefix: String = "B5QR|TRPLICK|0|0|"

    init {
        titleView.text = viewModel.rechargeInfo.label

        // Both conditions are needed for the logged subtitle and button text; otherwise the
        // layout's own text stays.
        if (isLogged && !isGuest) {
            subtitleView.text = activity.getString(R.string.t_ricarica_receipt_subtitle_logged)
            ctaButton.text = activity.getString(R.string.t_ricarica_receipt_button_logged)
            ctaButton.setOnClickListener(this)
        } else {
            ctaButton.setOnClickListener(GuestCtaClickListener(this))
        }

        qrCodeView?.let { qrView ->
            downloadView.setOnClickListener {
                // Any result other than 0 calls askWriteExternalAccessPermission and saves
                // nothing, so the user must tap download again once access is granted.
                val explicitPermission = PermissionHelper.check(activity, writeExternalStoragePermission)
                if (explicitPermission == 0) {
                    qrCodeView?.let { saveQrCode(ImageHelper.toBitmap(it), activity) }
                } else {
                    askWriteExternalAccessPermission()
                }
            }

            shareView.setOnClickListener(ShareListener(qrView, this))
        }

        // A null field leaves the layout's default text in place; the same holds for every
        // optional field below.
        viewModel.rechargeInfo.name?.let { holderNameView.text = it }
        viewModel.rechargeInfo.surname?.let { holderSurnameView.text = it }
        viewModel.rechargeInfo.fiscalCode?.let { holderFiscalCodeView.text = it }

        // T_RECHARGE inflates the IBAN and bank layout; any other type inflates the layout with
        // the card holder's mail, phone and pan.
        if (rechargeType == RechargeType.T_RECHARGE) {
            otherInfoStub.layoutResource = R.layout.ps_layout_t_ricarica_other_info
            val stubView = otherInfoStub.inflate()

            val holderIbanView = stubView.findViewById<TextView>(R.id.t_ricarica_receipt_holder_iban_value)
            // These may be absent from the inflated layout; in that case the bank's logo or issuer
            // is skipped.
            val vendorLogoView: ImageView? = stubView.findViewById(R.id.t_ricarica_vendor_logo)
            val vendorNameView: TextView? = stubView.findViewById(R.id.t_ricarica_vendor_name)

            viewModel.rechargeInfo.iban?.let { holderIbanView.text = it }

            // Bank is matched when the pan value of the recharge starts with its bin. With
            // no banks or no match, logo and issuer keep the layout defaults.
            val bankDetail = viewModel.rechargeInfo?.let { info ->
                viewModel.banks?.firstOrNull { bank ->
                    bank.bin?.let { bin -> bin.isNotEmpty() && info.pan?.startsWith(bin) == true } == true
                }
            }

            // The first matching bank in list order wins: with bins "12" and "1234" in that order
            // and pan "123456", the "12" bank is used.
            bankDetail?.let { bank ->
                bank.image?.let {
                    if (vendorLogoView != null) {
                        ImageUrlConfig()
                        // The logo URL is the bank image base followed by the bank's image value;
                        // the placeholder shows until Glide loads it.
                        val logoUrl = ImageUrls.BankImageUrl().base() + it
                        Glide.with(activity)
                            .load(logoUrl)
                            .placeholder(R.drawable.ic_placeholder_bank)
                            .into(vendorLogoView)
                    }
                }

                bank.issuer?.let { if (vendorNameView != null) vendorNameView.text = it }
            }
        } else {
            otherInfoStub.layoutResource = R.layout.ps_layout_t_ricarica_plick_other_info
            val stubView = otherInfoStub.inflate()

            val holderMailView = stubView.findViewById<TextView>(R.id.t_ricarica_plick_receipt_holder_mail_value)
            val holderPhoneView = stubView.findViewById<TextView>(R.id.t_ricarica_plick_receipt_holder_phone_value)
            val holderPanView = stubView.findViewById<TextView>(R.id.t_ricarica_plick_receipt_holder_pan_value)

            viewModel.rechargeInfo.cardHolderEmail?.let { holderMailView.text = it }
            viewModel.rechargeInfo.cardHolderPhoneNumber?.let { holderPhoneView.text = it }
            viewModel.rechargeInfo.pan?.let { holderPanView.text = it }
        }

        // The raw commission fills the label's format argument, while commissionValue is converted
        // to Float and formatted separately.
        viewModel.commission?.let {
            commissionLabelView.text = activity.getString(R.string.t_ricarica_receipt_commission_label, it)
        }
        viewModel.commissionValue?.let { commissionValueView.text = CommissionFormatter.format(it.toFloat()) }

        viewModel.rechargeInfo.mobileNumber?.let { userPhoneView.text = it }
        viewModel.rechargeInfo.email?.let(userMailView::setText)

        // Wired for every user, logged or not.
        goHomeButton.setOnClickListener {
            HomeNavigator.get(activity).goHome()
        }

        // Each construction tracks the type-specific completion event and then the shared ALL
        // event, all with empty parameter maps.
        if (rechargeType == RechargeType.T_RECHARGE) {
            descriptionView.text = activity.getString(R.string.t_ricarica_card_data_operation_info_with_iban)
            AnalyticsManager.instance.tracker.track(TrackingKey.T_RICARICA_COMPLETE_IBAN, HashMap())
        } else {
            descriptionView.text = activity.getString(R.string.t_ricarica_card_data_operation_info_no_iban)
            AnalyticsManager.instance.tracker.track(TrackingKey.T_RICARICA_COMPLETE_PLICK, HashMap())
        }
        AnalyticsManager.instance.tracker.track(TrackingKey.T_RICARICA_COMPLETE_ALL, HashMap())
    }

    /**
     * Shows a generic error dialog with the retry message and no icon.
     */
    fun showError() {
        ErrorDialogHelper.show(
            activity = activity,
            config = ErrorDialogConfig(
                title = activity.getString(R.string.generic_error_title),
                message = activity.getString(R.string.error_retry_generic),
                iconType = IconType.NONE,
                0,
                5
            )
        )
    }

    /**
     * Registered only for logged, non-guest users; the clicked view is ignored, and the tap
     * navigates to the QR code list section.
     */
    override fun onClick(view: View?) {
        val navigator = HomeNavigator.get(activity)
        NavigationUtils.apply(navigator, PaymentSectionRange.PAYMENT_SECTION_T_RICARICA_QRCODE_LIST, PercentageRatio(activity))
    }

    /**
     * If the body builder returns null, the QR view is left unchanged; the plick body needs both
     * plickInfo and rechargeInfo.
     */
    override fun run() {
        if (rechargeType == RechargeType.T_RECHARGE) {
           qrCodeView?.let { qrView ->
                buildRechargeQrBody(viewModel.rechargeInfo)?.let { body ->
                    val json = Gson().toJson(body)
                    showQrCode("$qrCodePrefix$json", qrView)
                }
            }
        } else {
            qrCodeView?.let { qrView ->
                buildPlickQrBody(viewModel.plickInfo, viewModel.rechargeInfo)?.let { body ->
                    val json = Gson().toJson(body)
                    showQrCode("$qrCodeClickPrefix$json", qrView)
                }
            }
        }
    }
}
