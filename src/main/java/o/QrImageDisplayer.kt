package o

import android.graphics.Bitmap
import android.widget.ImageView

/** Shows [bitmap], a drawn QR code, in [imageView]. */
class QrImageDisplayer(private val bitmap: Bitmap, private val imageView: ImageView) : Runnable {
    override fun run() = imageView.setImageBitmap(bitmap)
}
