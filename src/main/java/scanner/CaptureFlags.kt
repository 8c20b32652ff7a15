package scanner

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import it.albelor.camerascanner.camera.CameraSource

/**
 * The camera's capture. While it runs it takes the camera's frames and decodes them (ZXing); the
 * first code read is handed to [completionListener] with its kind, and with
 * [ErrorType.CODE_TYPE_ERROR] when that kind is not in [listPaymentType]. Then it waits
 * ([pending]) until it is resumed. With no code for a while, [animationListener] shows the hint.
 */
class CaptureFlags : Fragment() {

    var pending = false
    /** The camera permission came back granted, and the capture is to start again. */
    var permissionGranted = false
    var shouldRestart = false
    var animation: ScanAnimation? = null
    var listPaymentType: ArrayList<BarcodeType> = ArrayList()
    var completionListener: ((String, BarcodeType, ErrorType?) -> Unit)? = null
    var animationListener: ((Boolean, Long) -> Unit)? = null

    /** The camera whose frames it decodes. */
    val camera = CameraSource()
    private var scanning = false
    private var searchingSince = 0L
    private val handler = Handler(Looper.getMainLooper())
    private val reader = MultiFormatReader().apply {
        setHints(mapOf(
            DecodeHintType.POSSIBLE_FORMATS to BarcodeType.values().map { it.format },
            DecodeHintType.TRY_HARDER to true
        ))
    }
    private val nextFrame = Runnable { scanFrame() }
    private val hintEnd = Runnable { animationListener?.invoke(false, 0L) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onResume() {
        super.onResume()
        if (!pending) resume()
    }

    override fun onPause() {
        pause()
        super.onPause()
    }

    /** Starts taking frames. */
    fun resume() {
        if (scanning) return
        camera.start()
        scanning = true
        searchingSince = SystemClock.uptimeMillis()
        handler.postDelayed(nextFrame, FRAME_INTERVAL)
    }

    /** Stops taking frames. */
    fun pause() {
        scanning = false
        camera.stop()
        handler.removeCallbacks(nextFrame)
        handler.removeCallbacks(hintEnd)
    }

    private fun scanFrame() {
        if (!scanning) return
        val result = camera.takeFrame()?.let { decode(it) }
        val type = result?.let { BarcodeType.of(it.barcodeFormat) }
        if (result != null && type != null) {
            pause()
            pending = true
            animationListener?.invoke(false, 0L)
            completionListener?.invoke(result.text, type, if (type in listPaymentType) null else ErrorType.CODE_TYPE_ERROR)
            return
        }
        val timing = animation
        val now = SystemClock.uptimeMillis()
        if (timing != null && now - searchingSince >= timing.hintDelay) {
            animationListener?.invoke(true, timing.shakeDuration)
            handler.postDelayed(hintEnd, timing.hintDuration)
            searchingSince = now + timing.hintDuration
        }
        handler.postDelayed(nextFrame, FRAME_INTERVAL)
    }

    private fun decode(frame: CameraSource.Frame): Result? = try {
        val source = PlanarYUVLuminanceSource(frame.data, frame.width, frame.height, 0, 0, frame.width, frame.height, false)
        reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
    } catch (e: ReaderException) {
        null
    } finally {
        reader.reset()
    }

    class Builder(private val context: Context) {
        var animation: ScanAnimation? = null
        var listPaymentType: ArrayList<BarcodeType> = ArrayList()
        var completionListener: ((String, BarcodeType, ErrorType?) -> Unit)? = null
        var animationListener: ((Boolean, Long) -> Unit)? = null

        fun build(): CaptureFlags = CaptureFlags().also {
            it.animation = animation
            it.listPaymentType = listPaymentType
            it.completionListener = completionListener
            it.animationListener = animationListener
        }
    }

    companion object {
        /** The time between two frames, in ms. */
        const val FRAME_INTERVAL = 300L
    }
}
