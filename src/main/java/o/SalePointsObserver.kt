/*
 * Reacts to each new sale point list by updating the screen state through bindFragment, then
 * redrawing every pin with drawPoints.
 */
package o

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

class SalePointsObserver(
    private val camera: MapController,
    private val fragment: Fragment
) : Observer<Array<SalePoint>?> {

    override fun onChanged(points: Array<SalePoint>?) {
        camera.bindFragment(fragment)
        MapController.drawPoints(camera, fragment)
    }
}
