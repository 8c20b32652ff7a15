package it.albelor.base.controllers

import android.app.Activity
import android.os.Looper
import android.view.View
import it.albelor.helpers.utils.Logger
import o.LoaderView

class LoaderController {

    companion object {
        var loaderView: View? = null
        var loader: LoaderView? = null
        var activity: Activity? = null

        /** The activity whose loading overlay the loader uses (set by the host activity). */
        @JvmStatic
        @JvmName("getCurrentActivity")
        fun currentActivity(): Activity? = activity

        /** Shows the current activity's loading overlay, on its UI thread. */
        @JvmStatic
        fun showLoader() {
            currentActivity()?.let { it.runOnUiThread(ShowLoader(it)) }
                ?: Logger.error("Initialize loader calling initLoader() function in app's activity creation")
        }

        /** The runnable that shows [host]'s loading overlay (the PSD2 push's name for [ShowLoader]). */
        fun LoaderRunnable(host: Activity) = ShowLoader(host)

        /** Hides the loading overlay that showLoader() showed, on the UI thread. */
        @JvmStatic
        fun hideLoader() {
            currentActivity()?.runOnUiThread(HideLoader)
        }

        class ShowLoader(private val host: Activity) : Runnable {
            override fun run() {
                // A destroyed activity gets no loader.
                if (!host.isDestroyed) {
                    // The view is captured now, so the posted block uses this view even if
                    // loaderView changes before it runs.
                    val view = loaderView
                    if (view != null) {
                        // Visibility is set on the main thread, so run() may be called from any
                        // thread.
                        android.os.Handler(Looper.getMainLooper()).post {
                            // Only a hidden loader is shown, so repeated calls don't restart it.
                            if (view.visibility == View.GONE) {
                                if (loader?.isRunning == false) {
                                    loader?.show()
                                }
                                view.visibility = View.VISIBLE
                            }
                        }

                    } else {
                        Logger.error("Initialize loader calling initLoader() function in app's activity creation")
                    }
                }
            }
        }

        object HideLoader : Runnable {
            override fun run() {
                // loaderView is read when run() is called, not when the block is posted.
                loaderView?.let {
                    android.os.Handler(Looper.getMainLooper()).post {
                        if (it.visibility == View.VISIBLE) {
                            it.visibility = View.GONE
                            loader?.hide()
                        }
                    }

                } ?: Logger.error("Initialize loader calling initLoader() function in app's activity creation")
            }
        }
    }
}

/** The activity whose loading overlay the loader uses, as Kotlin callers name it too. */
fun LoaderController.Companion.getCurrentActivity(): Activity? = currentActivity()
