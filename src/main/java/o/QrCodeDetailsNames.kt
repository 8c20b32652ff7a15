package o

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import app.FavouriteRecharge
import payment.QrCodeDetailsView

// A saved QR code's details screen (ImageCaptureMetadataFragment, MetadataQrDataHandler) and its view
// under the names that they give it: QrCodeViewBinder is payment/QrCodeDetailsView.kt.
typealias QrCodeViewBinder = QrCodeDetailsView
typealias AlertIcon = DialogStyle

fun QrCodeViewBinder(activity: FragmentActivity, view: View, viewModel: ImageCaptureViewModel, askPermission: () -> Unit) =
    QrCodeDetailsView(activity as com.ixmetor.albelor.base.BaseActivity, view, viewModel, askPermission)

val QrCodeDetailsView.nameText get() = beneficiaryText
val QrCodeDetailsView.IBAN_CONTAINER get() = beneficiaryIbanContainer
val QrCodeDetailsView.IBAN_NUMBER get() = beneficiaryIbanText
val QrCodeDetailsView.qrImage get() = qrCodeImageView
val QrCodeDetailsView.ibanQrPrefix get() = qrTricKey
val QrCodeDetailsView.generationQrPrefix get() = qrTricPlickKey
val QrCodeDetailsView.feeText get() = commissionsText
val QrCodeDetailsView.dateText get() = commissionsTitleText
val QrCodeDetailsView.detailsView get() = editQrCodeButton
val QrCodeDetailsView.confirmView get() = deleteQrCodeContainer
val QrCodeDetailsView.permission get() = writeStoragePermission
val QrCodeDetailsView.context: Context get() = activity

/** The code's bank: its logo and name from the PAN list. */
fun QrCodeDetailsView.bindDetails(data: MobileTopUpData) = showBankInfo(data)

/** Saves the QR code's image (once the storage permission is granted). */
fun QrCodeDetailsView.showQrCode(bitmap: Bitmap?, context: Context) = saveQrCode(bitmap, context as Activity)

/** The QR code's text of a card with an IBAN, as the receipt builds it. */
fun QrCodeDetailsView.Companion.payloadFor(data: MobileTopUpData) = ReceiptViewBase.buildRechargeQrBody(data)

/** The QR code's text of a Plick card, as the receipt builds it. */
fun QrCodeDetailsView.Companion.generationPayloadFor(qrCodeGenerationId: String?, data: MobileTopUpData) =
    ReceiptViewBase.buildPlickQrBody(data, data)

fun QrCodeDetailsView.Companion.renderQrCode(content: String, view: ImageView) =
    FavouriteRecharge.RechargeItem.showQrCode(view, content, (view.context as Activity).windowManager)

/** The edit button: the summary, filled with the code's data, changes the saved code. */
fun QrCodeDetailsView.Companion.DetailsClickListener(typeId: Int, data: MobileTopUpData, binder: QrCodeDetailsView, item: QrCodeData) =
    QrCodeDetailsView.SummaryClickListener(typeId, data, binder, item)

/** The delete box: the delete confirmation for the code. */
fun QrCodeDetailsView.Companion.ConfirmClickListener(qrCodeGenerationId: String, binder: QrCodeDetailsView) =
    QrCodeDetailsView.DeleteQrCodeClickListener(qrCodeGenerationId, binder)

/** The analytics, as the details screen reaches them. */
fun ImageCaptureViewModel.Companion.current(): Lazy<AnalyticsManager> = AnalyticsManager.lazyInstance()

/** One saved code (or the user's codes) from the backend: NetworkRequest.getQrCodeData under the details screen's name. */
fun ReceiptCaptureTask.flatMap(crsmId: String?, qrCodeGenerationId: String?, onResponse: (QrDataResponse) -> Unit, onFailure: (Any?) -> Unit) =
    NetworkRequest().getQrCodeData(crsmId, qrCodeGenerationId, onResponse, onFailure)

object QrBitmapEncoder {
    fun encode(view: View): Bitmap? = (view as? ImageView)?.let { ImageHelper.toBitmap(it) }
}

fun DateFormatter.Companion.format(date: String, newFormatPattern: String, originFormatPattern: String) = reformat(date, newFormatPattern, originFormatPattern)

fun Context.font(res: Int) = ResourcesCompat.getFont(this, res)
