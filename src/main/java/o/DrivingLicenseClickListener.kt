/*
 * Routes a driving licence click through the camera check and session deletion.
 */
package o

import android.view.View

class DrivingLicenseClickListener(val step: DocumentSelectionStep) : View.OnClickListener {

    override fun onClick(view: View?) {
        DocumentSelectionStep.checkCameraAndDelete(step, DrivingLicenseAction(this))
    }
}
