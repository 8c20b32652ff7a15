package it.albelor.helpers.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard.
 */
object KeyboardUtils {

    /** Hides the keyboard opened for the window that holds [view]. */
    @JvmStatic
    fun closeKeyboard(view: View?) {
        if (view == null) return
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideKeyboard(view: View?) = closeKeyboard(view)

    /** Hides the keyboard of the focused view of [activity], or of its window. */
    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        if (activity == null) return
        closeKeyboard(activity.currentFocus ?: activity.window?.decorView)
    }

    @JvmStatic
    fun hide(view: View?) = closeKeyboard(view)
}
