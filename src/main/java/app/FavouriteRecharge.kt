/*
 * Holds favourite-recharge data and the RechargeItem model used as an aggregation item, plus a
 * helper that draws a QR code into an ImageView. FavouriteRecharge's fields are read-only except
 * phoneNumber and start from empty or zero defaults. RechargeItem has three constructors for three
 * kinds of entry: an add placeholder, an error entry and a full recharge. showQrCode sizes the
 * code from the screen and posts the bitmap to the main thread.
 */
package app

import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import it.albelor.helpers.utils.Aggregation
import java.io.Serializable
import core.Partner
import o.SubProduct
import o.ErrorDetail

class FavouriteRecharge() : Serializable, Aggregation.Item {
    private val userId: String = ""
    val serviceId: Int = 0
    val productCode: String = ""
    val error: ErrorDetail? = null
    val productId: String = ""
    val favouriteRechargeId: Long = 0
    val offline: Boolean = false
    val name: String = ""
    private var isAdd: Boolean = false
    var phoneNumber: String = ""

    class RechargeItem : Aggregation.Item {
        var partner: Partner? = null
        var subProduct: SubProduct? = null
        var productCode: String? = null
        var isAdd: Boolean = false
        var serviceId: Int = 0
        var amount: Float = 0f
        var productId: String? = null
        var phoneNumber: String = ""
        var name: String? = null
        var error: ErrorDetail? = null
        var isOffline: Boolean = false
        var errorCode: String? = null
        var chargeId: Long? = null

        /**
         * The no-argument form marks an add entry; every other field keeps its default.
         */
        constructor() {
            isAdd = true
        }

        /**
         * Error entry: chargeId is set to 0 rather than left null, and only errorCode is filled.
         */
        constructor(errorCode: String?) {
            this.chargeId = 0L
            this.errorCode = errorCode
        }

        constructor(
            chargeId: Long?,
            partner: Partner?,
            subProduct: SubProduct?,
            serviceId: Int,
            amount: Float,
            productCode: String?,
            name: String?,
            phoneNumber: String?,
            offline: Boolean,
            productId: String?
        ) {
            this.chargeId = chargeId
            // A null phone number becomes an empty string, keeping phoneNumber non-null; error and
            // errorCode stay null in this form.
            this.phoneNumber = phoneNumber ?: ""
            this.subProduct = subProduct
            this.name = name
            this.isOffline = offline
            this.partner = partner
            this.amount = amount
            this.productCode = productCode
            this.serviceId = serviceId
            this.productId = productId
        }

        companion object {
            private const val serialVersionUID = 12345L

            @Suppress("DEPRECATION")
            fun showQrCode(qrImage: ImageView, qrCode: String?, windowManager: WindowManager) {
                val display = windowManager.defaultDisplay
                val point = Point()
                display.getSize(point)
                val width = point.x
                val height = point.y
                val smallerDimension = if (width < height) width else height
                // The code is three quarters of the shorter screen side, e.g. a 1080 x 1920
                // display gives 1080 * 3 / 4 = 810 pixels, with integer division truncating any
                // fraction.
                val codeDimension = smallerDimension * 3 / 4
                val qrCodeEncoder = QrCodeEncoder(
                    qrCode,
                    null,
                    "TEXT_TYPE",
                    BarcodeFormat.QR_CODE.toString(),
                    codeDimension
                )
                try {
                    // A WriterException or a null bitmap leaves the ImageView unchanged.
                    val bitmap = qrCodeEncoder.encodeAsBitmap()
                    bitmap?.let {
                        // The image is set through a main-looper post, so this method can run off
                        // the UI thread while the view update stays on it.
                        Handler(Looper.getMainLooper()).post {
                            qrImage.setImageBitmap(bitmap)
                        }
                    }
                } catch (e: WriterException) {
                    // Do nothing - empty qr code
                }
            }
        }
    }

    companion object {
        /**
         * Fixed serialization version id for FavouriteRecharge.
         */
        private const val serialVersionUID = 12345L
    }
}
