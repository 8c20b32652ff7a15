/*
 * Shows a refund summary screen. Once the view exists, it builds the actions object from the
 * hosting activity, wires five buttons to listeners, and renders a QR code sized to the display.
 * Each listener and the QR image depend on that actions object. When no reason comes back, the
 * buttons get null listeners and no code is drawn. The finished bitmap is posted to the main
 * looper rather than set inline.
 */
package o

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import it.albelor.refund_section.R

class RefundSummaryFragment : Fragment(R.layout.shop_refund_summary_layout) {
    private var refundActions: RefundActions? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only a non-null result from reasonFrom creates refundActions, and the wiring below reads
        // it, so this step must run first.
        RefundActions.Combo.instance.reasonFrom(requireActivity())
            ?.let {
                refundActions =
                    RefundActions(requireActivity() as Activity, it)
            }

        requireView().findViewById<TextView>(R.id.save_qr).apply {
            setOnClickListener(refundActions?.let { SaveQrAction.listener })
        }

        requireView().findViewById<TextView>(R.id.download_qr).apply {
            setOnClickListener(refundActions?.let { DownloadQrAction.listener })
        }

        requireView().findViewById<Button>(R.id.send_mail_button).apply {
            setOnClickListener(refundActions?.let { SendMailAction.listener })
        }

        requireView().findViewById<Button>(R.id.go_home_button).apply {
            setOnClickListener(refundActions?.let { GoHomeAction(it) })
        }

        requireView().findViewById<Button>(R.id.find_shop_button).apply {
            // RefundActions is passed directly, so it acts as the click listener itself; when it
            // is null, the button has no listener.
            setOnClickListener(refundActions)
        }

        val manager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        refundActions?.let {
            val imageView = requireView().findViewById<ImageView>(R.id.refund_qr)
            val display = manager.defaultDisplay
            val point = Point()
            display.getSize(point)
            val width = point.x
            val height = point.y
            // Takes the shorter screen side and keeps three quarters of it; for example, 1080×1920
            // gives 1080, then 810 pixels.
            var smallerDimension = if (width < height) width else height
            smallerDimension = smallerDimension * 3 / 4

            val qrCodeEncoder = QrCodeEncoder(
                "B5QR|RWC|0|0|{\"cwc\":\"1234567890123\"}",
                null,
                "TEXT_TYPE",
                BarcodeFormat.QR_CODE.toString(),
                smallerDimension
            )
            try {
                // A null bitmap skips the post and leaves the image view unchanged.
                val bitmap = qrCodeEncoder.encodeAsBitmap()
                bitmap?.let {
                    val handler = Handler(Looper.getMainLooper())
                    handler.post(
                        QrImageDisplayer(
                            it,
                            imageView
                        )
                    )
                }
            } catch (e: WriterException) {
                // the QR image stays empty if encoding fails
            }

        }

    }

    /**
     * Adds nothing beyond the superclass call.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
