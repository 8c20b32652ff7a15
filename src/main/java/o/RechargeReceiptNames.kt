package o

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.FavouriteRecharge
import com.ixmetor.albelor.base.BaseActivity
import it.albelor.paymentsection.R

// The in-shop recharge's receipt tab (RechargeReceiptFragment.kt, its pager CaptureStateAdapter.kt,
// the receipt page RechargeTypePageFragment.kt and its view RechargeReceiptView.kt) under the names
// that they give it and its collaborators.
typealias RechargeReceiptPagerAdapter = CaptureStateAdapter
typealias RechargeHomeRunnable = RechargeReceiptView
typealias RechargeHomeViewModel = ImageCaptureViewModel
typealias HomeNavigator = Navigator
typealias PaymentSectionRange = Screen
typealias PercentageRatio = NavigationListener

/** The recharge's data as the receipt shows it (the holder's, the card's and the user's). */
val ImageCaptureViewModel.rechargeInfo: MobileTopUpData get() = holderData
val ImageCaptureViewModel.plickInfo: MobileTopUpData get() = holderData
/** The PAN list's banks, whose logo and name the receipt shows for the card. */
val ImageCaptureViewModel.banks: List<RechargePan>? get() = productOptions
val ImageCaptureViewModel.commissionValue: String? get() = commissionAmount

/** The permission that saving the QR code asks for. */
val RechargeReceiptView.permission: String get() = writeExternalStoragePermission

/** A guest: no user in the session, as the receipt calls it. */
fun User.isGuestStatus(): Boolean = isGuest()

/** The receipt's page view: the QR code's content and image, and saving it to the pictures. */
open class ReceiptViewBase(activity: BaseActivity) : BaseRechargeDialog(activity) {
    companion object {
        /** The QR code's data of a card with an IBAN: what the shop reads to top it up. */
        fun buildRechargeQrBody(info: MobileTopUpData?): Map<String, String?>? = info?.let {
            linkedMapOf("qrCodeIdentifier" to it.qrCodeIdentifier, "beneficiaryName" to it.name, "beneficiarySurname" to it.surname,
                "beneficiaryIBAN" to it.iban, "remitterFiscalCode" to it.fiscalCode, "remitterPan" to it.pan, "fee" to it.fee)
        }

        /** The QR code's data of a Plick card: the holder's contacts instead of an IBAN. */
        fun buildPlickQrBody(plickInfo: MobileTopUpData?, info: MobileTopUpData?): Map<String, String?>? = plickInfo?.let {
            linkedMapOf("qrCodeIdentifier" to it.qrCodeIdentifier, "beneficiaryName" to it.name, "beneficiarySurname" to it.surname,
                "beneficiaryFiscalCode" to it.fiscalCode, "beneficiaryPan" to it.pan, "beneficiaryMsisdn" to it.cardHolderPhoneNumber,
                "beneficiaryEmail" to it.cardHolderEmail, "fee" to info?.fee)
        }
    }

    fun showQrCode(content: String, view: ImageView) = FavouriteRecharge.RechargeItem.showQrCode(view, content, activity.windowManager)

    /** Saves [bitmap] among the device's pictures. */
    fun saveQrCode(bitmap: Bitmap?, activity: Activity) {
        bitmap ?: return
        MediaStore.Images.Media.insertImage(activity.contentResolver, bitmap, "QR", null)
    }

    /** Shares [qrView]'s image (saved among the pictures first). */
    fun share(qrView: ImageView) {
        val bitmap = ImageHelper.toBitmap(qrView) ?: return
        val path = MediaStore.Images.Media.insertImage(activity.contentResolver, bitmap, "QR", null) ?: return
        val share = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.parse(path))
        activity.startActivity(Intent.createChooser(share, null))
    }
}

object PermissionHelper {
    @JvmStatic
    fun check(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)
}

object ImageHelper {
    @JvmStatic
    fun toBitmap(view: ImageView): Bitmap? = (view.drawable as? BitmapDrawable)?.bitmap
}

/** The bank logos' address: the PAN list gives each logo's whole address. */
class ImageUrlConfig

object ImageUrls {
    class BankImageUrl {
        fun base(): String = ""
    }
}

/** Shares the QR code's image. */
class ShareListener(private val qrView: ImageView, private val receipt: RechargeReceiptView) : View.OnClickListener {
    override fun onClick(v: View) = receipt.share(qrView)
}

/** A guest's button on the receipt: the login, to keep the QR codes. */
class GuestCtaClickListener(private val receipt: RechargeReceiptView) : View.OnClickListener {
    override fun onClick(v: View) = Navigator.getInstance(receipt.activity).goToLogin()
}

/** The receipt's button opens [screen] (the saved QR codes). */
object NavigationUtils {
    @JvmStatic
    fun apply(navigator: Navigator, screen: Screen, listener: NavigationListener?) = navigator.navigate(screen, listener)
}

/** The receipt tab's second page: how the QR code is used in a shop. */
class SecondCapturePageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ps_t_ricarica_tutorial_page, container, false)
}
