/*
 * Routes a paper identity card click through camera check and session deletion.
 */
package o

import android.view.View

class IdentityCardClickListener(val step: DocumentSelectionStep) : View.OnClickListener {

    override fun onClick(view: View?) {
        DocumentSelectionStep.checkCameraAndDelete(step, IdentityCardAction(this))
    }
}
