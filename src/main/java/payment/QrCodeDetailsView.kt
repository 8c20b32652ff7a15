/*
 * Binds the details screen of a recharge QR code. The constructor looks up every child view once
 * from the given root and wires an accordion that collapses or expands the QR container, a
 * download icon, a share icon and a clickable store link. Saving checks write-storage permission
 * on every tap and, when it is missing, calls askWriteExternalAccessPermission instead.
 * showBankInfo fills the bank logo and name from the view model's card ranges. The nested summary
 * and delete listeners pass ids to the view model or to the navigation controller and open the
 * matching payment screens.
 */
package payment

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.bumptech.glide.Glide
import it.albelor.paymentsection.R

class QrCodeDetailsView(activity: BaseActivity,
                        view: View,
                        private val trVM: ImageCaptureViewModel,
                        private var askWriteExternalAccessPermission: () -> Unit) : BaseImageCapture(activity), View.OnClickListener {

    companion object {

        /**
         * Loads the animation resource against the owning view's activity and restarts it on the
         * target view; when the target view is null, nothing is animated.
         */
        fun rotate(picture: QrCodeDetailsView, view: View?, rotate: Int) {
            val anim = AnimationUtils.loadAnimation(picture.activity, rotate)
            if (anim != null) {
                anim.reset()
                view?.clearAnimation()
                view?.startAnimation(anim)
            }
        }
    }

    val qrTricKey: String = "B5QR|TRIC|0|0|"

    val qrTricPlickKey: String = "B5QR|TRPLICK|0|0|"

    val writeStoragePermission: String = Manifest.permission.WRITE_EXTERNAL_STORAGE

    /**
     * Looked up once here; if the layout lacks this view it stays null, and the download and share
     * icons below are then left without listeners.
     */
    var qrCodeImageView: ImageView? = view.findViewById(R.id.qr_code_generated_imageview)

    private var qrCodeAccordionContainer: LinearLayout? = view.findViewById(R.id.qr_code_accordion_container)
    private var rechargeDetailsAccordionTitleContainer: LinearLayout? = view.findViewById(R.id.t_recharge_details_accordion_title_container)
    private var rechargeDetailsAccordionButton: ImageView? = view.findViewById(R.id.t_recharge_details_accordion_button)

    var beneficiaryText: TextView? = view.findViewById<TextView>(R.id.qrcode_details_beneficiary)
    var beneficiaryIbanContainer: LinearLayout? = view.findViewById(R.id.qrcode_details_beneficiary_iban_container)
    var beneficiaryIbanText: TextView? = view.findViewById(R.id.qrcode_details_beneficiary_iban)

    private var beneficiaryBankImage: ImageView? = view.findViewById(R.id.qrcode_details_beneficiary_bankIV)
    private var beneficiaryBankText: TextView? = view.findViewById(R.id.qrcode_details_beneficiary_bankTV)

    var commissionsTitleText: TextView? = view.findViewById(R.id.qrcode_details_commissions_at_title)
    var commissionsText: TextView? = view.findViewById(R.id.qrcode_details_commissions_at)

    private var downloadQrCodeIcon: ImageView? = view.findViewById(R.id.download_qr_code_icon)
    private var shareQrCodeIcon: ImageView? = view.findViewById(R.id.share_qr_code_icon)

    var editQrCodeButton: Button? = view.findViewById(R.id.t_ricarica_details_edit_qrcode_button)
    var deleteQrCodeContainer: LinearLayout? = view.findViewById(R.id.t_ricarica_details_delete_qrcode_container)

    private var gotoLocalStoreText: TextView? = view.findViewById(R.id.t_recharge_details_goto_local_store)

    init {

        // Visibility at tap time picks the direction: a visible container collapses with the arrow
        // rotated down, and any other state expands it with the arrow rotated up.
        rechargeDetailsAccordionTitleContainer?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (qrCodeAccordionContainer?.visibility == View.VISIBLE) {
                    rotate(this@QrCodeDetailsView, rechargeDetailsAccordionButton, R.anim.rotate_down)
                    qrCodeAccordionContainer?.let { ViewUtils.collapse(it) }
                } else {
                    rotate(this@QrCodeDetailsView, rechargeDetailsAccordionButton, R.anim.rotate_up)
                    qrCodeAccordionContainer?.let { ViewUtils.expand(it) }
                }
            }
        })


        // Both icons act on the QR image, so without it neither gets a listener and both stay
        // inert.
        if (qrCodeImageView != null) {

            downloadQrCodeIcon?.setOnClickListener(this)

            // Share goes through ExpandClickListener holding the image view captured now, while
            // download reads qrCodeImageView again on each tap, so reassigning the field later
            // changes only what is saved.
            shareQrCodeIcon?.setOnClickListener(ExpandClickListener(qrCodeImageView as ImageView, this))

        }

        // Span for the store link; tapping it opens the local stores list through the
        // NavigationController of this activity.
        val gotoLocalStoreClickListener = ClickableTextSpan(
                activity,
                "punto vendita abilitato",
                { NavigationController.getInstance(activity).openLocalStores() },
                R.color.yellow_ed)

        // Skipped when the layout has no store text view.
        gotoLocalStoreText?.let {
            ViewUtils.setClickableText(
                    it,
                    activity.getString(R.string.t_ricarica_details_goto_localstore),
                    gotoLocalStoreClickListener
            )
        }
    }

    /**
     * Changes only the bank logo and name views, each independently, so a range with an image but
     * no issuer updates the logo and leaves the previous name in place.
     */
    fun showBankInfo(cardRequest: CardRequest) {

        // A card range is matched when the pan starts with its bin; with no ranges or no match,
        // the bank views stay unchanged.
        val cardRange = trVM.cardRanges?.firstOrNull { range -> range.bin?.let { bin -> cardRequest.pan?.startsWith(bin) } == true }

        if (cardRange != null) {

            val bankImagePath = cardRange.image
            if (bankImagePath != null) {
                val beneficiaryBankIV = beneficiaryBankImage
                if (beneficiaryBankIV != null) {
                    ApiClient()
                    // The range image path is joined to the base URL by plain concatenation, so
                    // any separator must already be part of one of them.
                    val bankImageAbsolutePath = ApiConfig.Urls().baseUrl() + bankImagePath
                    // Glide loads the image asynchronously and ties the request to the activity's
                    // lifecycle.
                    Glide.with(activity).load(bankImageAbsolutePath).into(beneficiaryBankIV)
                }
            }

            val bankName = cardRange.issuer
            if(bankName!= null){
                beneficiaryBankText?.text = bankName
            }
        }
    }

    /**
     * Only the download icon uses this listener. The permission is checked on every tap; when it
     * is not granted, the stored callback runs and this tap saves nothing.
     */
    override fun onClick(view: View) {

        if (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(activity, writeStoragePermission)) {
            saveQrCode(qrCodeImageView)
        } else {
            askWriteExternalAccessPermission()
        }
    }

    /**
     * Converts the view's current content to a bitmap and passes it, with the activity, to the
     * two-argument saveQrCode overload; a null view does nothing.
     */
    private fun saveQrCode(view: ImageView?) {
        view?.let { saveQrCode(ImageHelper.toBitmap(it), activity) }
    }

    /**
     * Entry point for the share icon's listener; hands the image view to the inherited share.
     */
    fun shareQrCode(imageView: ImageView) {
        share(imageView)
    }

    /**
     * Ignores the tapped view and always shares the image view it was built with.
     */
    private class ExpandClickListener(private val imageView: ImageView, private val picture: QrCodeDetailsView) : View.OnClickListener {

        override fun onClick(view: View) {
            picture.shareQrCode(imageView)
        }
    }

    /**
     * Opens the recharge summary for a stored QR code, filling the shared view model with
     * generation id, card request and openedFromDetails before navigating.
     */
    class SummaryClickListener(private val rechargeType: Int,
                               private val cardRequest: CardRequest,
                               private val picture: QrCodeDetailsView,
                               private val qrRequest: QrRequest) : View.OnClickListener {

        override fun onClick(view: View) {
            val qrcodeGenerationId = qrRequest.qrcodeGenerationId
            // Without a generation id the tap does nothing: neither the view model nor navigation
            // is touched.
            if (qrcodeGenerationId != null) {

                // Type 1 is a plain recharge, any other value a plick recharge
                val qrcodeTypeKey = if(rechargeType == 1)
                    RechargeType.T_RECHARGE.value
                else
                    RechargeType.T_RECHARGE_PLICK.value

                picture.trVM.qrCodeGenerationId = qrcodeGenerationId
                picture.trVM.cardRequest = cardRequest
                picture.trVM.openedFromDetails = true

                val controller = NavigationController.getInstance(picture.activity)
                controller.navigateTo(Destination.PAYMENT_SECTION_T_RICARICA_SUMMARY, null, qrcodeTypeKey)

            }

        }

    }

    /**
     * Opens the delete destination with fresh extras and the generation id fixed at construction;
     * unlike the summary listener, it leaves the view model untouched.
     */
    class DeleteQrCodeClickListener(private val qrCodeGenerationId: String,
                                    private val picture: QrCodeDetailsView) : View.OnClickListener {

        override fun onClick(view: View) {

            val controller = NavigationController.getInstance(picture.activity)
            val extras = NavigationExtras(picture.activity)
            val qrCodeId = qrCodeGenerationId

            controller.navigateTo(Destination.PAYMENT_SECTION_T_RICARICA_DELETE_QRCODE, extras, qrCodeId)
        }
    }
}
