/*
 * Scrolls the registration page's nested scroll view inside view back to position (0, 0).
 */
package o

import android.view.View
import com.ixmetor.albelor.R

internal class NestedScrollResetRunnable(
    private val view: View
) : Runnable {

    override fun run() {
        view.findViewById<View>(R.id.page_registration_1_nested_sv).scrollTo(0, 0)
    }
}
