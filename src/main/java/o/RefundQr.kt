package o

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import it.albelor.refund_section.R

/** The refund's QR code as the summary screen that holds [view] shows it; null before it is drawn. */
internal fun refundQrOf(view: View): Bitmap? =
    (view.rootView.findViewById<ImageView>(R.id.refund_qr)?.drawable as? BitmapDrawable)?.bitmap
