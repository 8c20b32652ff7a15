package o

import android.graphics.Bitmap
import android.os.Environment
import android.view.View
import java.io.File

/** Downloads the refund's QR code as a PNG file into the app's downloads folder. */
object DownloadQrAction {
    @JvmStatic
    val listener = View.OnClickListener { view ->
        refundQrOf(view)?.let { bitmap ->
            val folder = view.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: view.context.filesDir
            File(folder, "refund_qr.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
