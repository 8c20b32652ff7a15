package o

import android.provider.MediaStore
import android.view.View
import it.albelor.refund_section.R

/** Saves the refund's QR code in the device's pictures. */
object SaveQrAction {
    @JvmStatic
    val listener = View.OnClickListener { view ->
        refundQrOf(view)?.let {
            val title = view.context.getString(R.string.refund_qr_title)
            MediaStore.Images.Media.insertImage(view.context.contentResolver, it, title, title)
        }
    }
}
