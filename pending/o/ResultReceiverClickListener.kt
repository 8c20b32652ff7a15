/*
 * Click handler that behaves like the camera listener: it opens the fragment's card, passing an id
 * from the first camera session, or null when there is none.
 */
package o

import android.app.Activity
import android.view.View

class ResultReceiverClickListener(
    private val fragment: CardTransactionsFragment,
    private val activity: Activity
) : View.OnClickListener {

    override fun onClick(view: View) {
        Navigator.getInstance(activity).openCard(
            PercentageByRatio(activity),
            CardInfo.getId(CameraControlState.getInstance().getPhysicalCameraId()?.sessions?.firstOrNull()),
            fragment.card
        )
    }
}
