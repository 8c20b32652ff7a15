package o

import android.app.Activity
import android.widget.TextView
import androidx.navigation.NavController
import com.ixmetor.albelor.R

/** Finds the wrapper of an activity's navigation: the router's controller and the toolbar's header. */
class NavHelper private constructor() {
    fun findWrapper(activity: Activity): Wrapper = Wrapper(activity)

    class Wrapper(private val activity: Activity) {
        val navController: NavController get() = Navigator.getInstance(activity).navController

        /** Opens the payment methods screen (pay mode) under the title [header]. */
        fun setHeader(header: String) {
            Navigator.getInstance(activity).navigateToPayMode(header)
        }
    }

    companion object {
        val instance = NavHelper()
    }
}
