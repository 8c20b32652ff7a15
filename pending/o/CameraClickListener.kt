/*
 * Click handler that asks Navigator to open a card screen, passing the fragment's card and an id
 * taken from the first camera session.
 */
package o

import android.app.Activity
import android.view.View

class CameraClickListener(private val fragment: CardTransactionsFragment, private val activity: Activity): View.OnClickListener {
    override fun onClick(view: View) {
        Navigator.getInstance(activity).openCard(
            PercentageByRatio(activity),
            CardInfo.getId(CameraControlState.getInstance().getPhysicalCameraId()?.sessions?.firstOrNull()),
            fragment.card)

    }
}
