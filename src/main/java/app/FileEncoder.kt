package app

import android.util.Base64
import java.io.File

/** A captured image as the recognition request carries it: Base64, no line breaks. */
object FileEncoder {
    fun current(file: File): String = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
}
