/*
 * Resets the nested scroll view found under view to its top-left corner.
 */
package o

import android.view.View
import com.ixmetor.albelor.R

internal class ScrollToTopRunnable(
    private val view: View
) : Runnable {

    override fun run() {
        view.findViewById<View>(R.id.page_registration_1_nested_sv).scrollTo(0, 0)
    }
}
