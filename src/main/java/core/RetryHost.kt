/*
 * Declares a retry host and a runnable that marks a RetryState as failed, shows the error UI on
 * the activity's thread, notifies the listener and schedules a delayed retry.
 */
package core

import android.app.Activity

interface RetryHost {
   val names: List<String>
   val holder: Holder

   class Holder(val match: RetryHost)

   /**
    * State must be non-null before run is called, or each !! throws.
    */
   open class RetryRunnable(private var state: RetryState? = null) : Runnable {
      override fun run() {
         state!!.status = RetryStatus.ERROR

         (state!!.activity as Activity).runOnUiThread(
            ErrorStateUiRunnable(state!!))

         state!!.listener.onResult(
            true, state!!.config.details)

         // The retry is posted on the state's view after config.retryDelay milliseconds.
         state!!.view.postDelayed(RetryScheduler.DelayedRetry(state!!), state!!.config.retryDelay)
      }
   }
}
