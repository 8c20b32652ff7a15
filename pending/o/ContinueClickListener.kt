/*
 * Handles the continue click: clears focus, shows the loader and validates the form under
 * continueView. Valid input gets a zero-byte camera id if none is set and is passed to the queue
 * item and then the session callback. Invalid input is logged as an analytics error and marked on
 * the view.
 */
package o

import app.AnalyticsEvent
import android.os.Bundle
import android.view.View
import it.albelor.base.controllers.LoaderController

internal class ContinueClickListener(
    private val quirks: RegistrationFragment,
    private val continueView: View
) : View.OnClickListener {

    override fun onClick(v: View) {
        FocusHelper.resetFocus(continueView)
        LoaderController.showLoader()

        val valid = quirks.validate(continueView)

        if (valid) {
            if (quirks.getCameraId() == null) {
                quirks.setCameraId(RegistrationData(0.toByte()))
            }
            quirks.bindView(continueView)
            // Both !! calls throw if the fragment has no queue item or session callback at this
            // point.
            val queueItem = quirks.getQueueItem()!!
            queueItem.configure(v, quirks.getCameraSettings(), quirks.getCameraId())
            val sessionCallback = quirks.getSessionCallback()!!
            sessionCallback.configure(v, quirks.getCameraSettings(), quirks.getCameraId())
            return
        }

        AnalyticsManager.instance.errorLog.send(
            AnalyticsEvent.REGISTRATION_CLICK_CONTINUE_ERROR,
            Bundle()
        )

        quirks.markInvalid(continueView)
    }
}
