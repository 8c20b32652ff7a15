package it.albelor.camerascanner.camera

import android.content.Context
import java.io.File

/**
 * Stand-in for the device camera (there is none on this host). The camera sees the image file
 * that the setting `albelor.camera.frame` (a system property) names: a greyscale PGM (P5) picture,
 * handed on as the frame's luminance plane, as a camera's preview frame starts. With no such
 * file, the camera sees nothing.
 */
class CameraSource(private val context: Context) {

    class Frame(val data: ByteArray, val width: Int, val height: Int)

    fun takeFrame(): Frame? {
        val path = System.getProperty(FRAME_PROPERTY) ?: return null
        val file = File(path)
        if (!file.isFile) return null
        return readPgm(file.readBytes())
    }

    private fun readPgm(bytes: ByteArray): Frame {
        // header: "P5", width, height, maximum grey, each after white space; then one byte a pixel
        val fields = ArrayList<String>()
        var i = 0
        while (fields.size < 4) {
            while (i < bytes.size && bytes[i].toInt().toChar().isWhitespace()) i++
            val start = i
            while (i < bytes.size && !bytes[i].toInt().toChar().isWhitespace()) i++
            if (start == i) throw CameraSourceRuntimeException("Not a PGM frame")
            fields.add(String(bytes, start, i - start, Charsets.US_ASCII))
        }
        if (fields[0] != "P5") throw CameraSourceRuntimeException("Not a PGM frame: ${fields[0]}")
        val width = fields[1].toInt()
        val height = fields[2].toInt()
        val data = bytes.copyOfRange(i + 1, i + 1 + width * height)
        return Frame(data, width, height)
    }

    companion object {
        const val FRAME_PROPERTY = "albelor.camera.frame"
    }
}
