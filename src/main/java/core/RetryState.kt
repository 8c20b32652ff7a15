package core

import android.view.View

enum class RetryStatus { ERROR, RETRYING }

/** What a failed step's retry needs: where it shows, whom it tells, and what it runs again. */
class RetryState(
   var status: RetryStatus,
   val activity: Any,
   val listener: Listener,
   val config: Config,
   val view: View
) {
   class Config(val details: String?, val retryDelay: Long, val retry: Runnable)

   fun interface Listener { fun onResult(failed: Boolean, details: String?) }
}

/** Shows the error view on the UI thread. */
class ErrorStateUiRunnable(private val state: RetryState) : Runnable {
   override fun run() { state.view.visibility = View.VISIBLE }
}

object RetryScheduler {
   /** Runs the failed step again after the delay, hiding the error view. */
   class DelayedRetry(private val state: RetryState) : Runnable {
      override fun run() {
         state.status = RetryStatus.RETRYING
         state.view.visibility = View.GONE
         state.config.retry.run()
      }
   }
}
