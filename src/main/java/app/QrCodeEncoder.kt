/*
 * Turns text into a bitmap code: ZXing encodes it into a bit matrix of the requested size, which
 * is painted pixel by pixel into an ARGB bitmap.
 */
package app

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

/** Draws [contents] as a square code of [dimension] pixels in [format] (a BarcodeFormat name), with ZXing. */
class QrCodeEncoder(
    private val contents: String?,
    private val bundle: Bundle?,
    private val type: String,
    private val format: String,
    private val dimension: Int,
) {
    @Throws(WriterException::class)
    fun encodeAsBitmap(): Bitmap? {
        // Null or empty contents yield no bitmap rather than an encoding error.
        if (contents.isNullOrEmpty()) return null
        // An unknown format name makes valueOf throw IllegalArgumentException.
        val matrix = MultiFormatWriter().encode(contents, BarcodeFormat.valueOf(format), dimension, dimension)
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
            bitmap.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
        }
        return bitmap
    }
}
