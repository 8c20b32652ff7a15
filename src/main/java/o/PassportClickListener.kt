/*
 * Routes a passport click through camera check and session deletion.
 */
package o

import android.view.View

class PassportClickListener(val step: DocumentSelectionStep) : View.OnClickListener {

    override fun onClick(view: View?) {
        DocumentSelectionStep.checkCameraAndDelete(step, PassportAction(this))
    }
}
