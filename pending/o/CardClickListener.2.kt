/*
 * Handles a click using the shared ZoomControlStore state. If that state holds a camera, it starts
 * an Initializer on the camera with the given lifecycle owner; otherwise it shows the activity's
 * DialogHost dialog.
 */
package o

import android.app.Activity
import android.view.View
import androidx.lifecycle.LifecycleOwner

public class CardClickListener(
    public val activity: Activity,
    cardType: CardType,
    private val lifecycleOwner: LifecycleOwner,
    public val viewModel: CardViewModel,
) : View.OnClickListener {

    public val writer: CardWriter = CardWriter(
        viewModel = viewModel
    )


    override fun onClick(view: View) {
        // This cast throws ClassCastException unless the Activity passed to the constructor is a
        // HostActivity.
        val activity: HostActivity = activity as HostActivity
        val state = ZoomControlStore.lazyInstance().value
        val camera = state.camera
        if (camera != null) {
            Initializer(
                activity,
                PointAdder(),
                lifecycleOwner
            ).start(camera)
        } else {
            DialogHost.forActivity(activity).show()
        }
    }


}
