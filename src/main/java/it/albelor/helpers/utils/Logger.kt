package it.albelor.helpers.utils

import android.util.Log

/**
 * The app's log: every call writes to logcat under one tag.
 */
class Logger {

    companion object {
        private const val TAG = "Albelor"

        /** Called before an error body is read; logcat needs nothing set up. */
        @JvmStatic
        fun prepare() {}

        @JvmStatic
        fun debug(message: String?) {
            Log.d(TAG, message.orEmpty())
        }

        @JvmStatic
        fun info(message: String?) {
            Log.i(TAG, message.orEmpty())
        }

        /** A warning with no text of its own: records the call site. */
        @JvmStatic
        fun w() {
            Log.w(TAG, Throwable("warning"))
        }

        @JvmStatic
        fun error(message: String?) {
            Log.e(TAG, message.orEmpty())
        }

        @JvmStatic
        fun error(throwable: Throwable?) {
            Log.e(TAG, throwable?.message.orEmpty(), throwable)
        }

        @JvmStatic
        fun error(message: String?, throwable: Throwable?) {
            Log.e(TAG, message.orEmpty(), throwable)
        }
    }
}
