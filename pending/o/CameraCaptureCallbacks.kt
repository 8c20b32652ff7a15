/*
 * Opens the app's back navigation when clicked, for a given activity: each click builds an object
 * with AspectRatioLegacyApi21Quirk.factory.create(activity) and hands it to
 * CameraQuirks.navigateBack. Creating an instance also passes the Reason view model to a new
 * AwbState. The nested types are listeners that do nothing, a Runnable that sets a bitmap on an
 * ImageView, an activity-scoped lookup of Reason, and a listener that launches the created object.
 */
package o

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

class CameraCaptureCallbacks(private val activity: Activity, refundViewModel: Reason) :
    View.OnClickListener {
    object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) = Unit
    }

    object IgnoredClickListener : View.OnClickListener {
        override fun onClick(v: View?) = Unit
    }

    object InertClickListener : View.OnClickListener {
        override fun onClick(v: View?) = Unit
    }

    /**
     * Defers the bitmap assignment into a Runnable so it can be posted to the thread that owns the
     * ImageView; both references are held until run.
     */
    class ImageBitmapSetter(private val bitmap: Bitmap, private val imageView: ImageView) :
        Runnable {
        override fun run() {
            imageView.setImageBitmap(bitmap)
        }
    }

    object ComboCameraCaptureCallback {
        @JvmStatic
        fun obtain(activity: FragmentActivity): Reason {
            // The provider is scoped to the activity, so repeated calls return the same Reason
            // while that activity's store lives, creating it on first call.
            return ViewModelProvider(activity).get(Reason::class.java)
        }
    }

    class OwnerClickListener(private val callbacks: CameraCaptureCallbacks) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            // Every click builds a new object from the outer instance's activity and launches it.
            AspectRatioLegacyApi21Quirk.factory.create(callbacks.activity).launch()
        }
    }

    class NoOpCameraCaptureCallback(val activity: Activity)

    init {
        /**
         * The AwbState is not kept; only what its constructor does persists.
         */
        AwbState(refundViewModel)
    }

    override fun onClick(view: View?) {
        CameraQuirks.navigateBack(
            AspectRatioLegacyApi21Quirk.factory.create(activity))
    }
}
