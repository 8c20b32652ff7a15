package o

import android.content.Context

/** The request controller whose failed requests [GenericErrorHandler] reports in the generic error dialog. */
interface RequestController {
    val context: Context

    companion object {
        /** [control]'s request failed: its pending [callback] is told so. */
        @JvmStatic
        fun fail(control: RequestController, callback: PendingAction.Callback) {
            callback.onFailure()
        }

        /** [control]'s request ended: its pending [callback] goes on. */
        @JvmStatic
        fun resume(control: RequestController, callback: PendingAction.Callback) {
            callback.onResume()
        }
    }
}

/** A request's action waiting for its answer. */
interface PendingAction {
    /** Told whether the pending request failed or goes on. */
    interface Callback {
        fun onFailure()
        fun onResume()
    }
}
