/*
 * On each non-null value, casts it to PointsResult, throwing if it is another type, and navigates
 * to the points detail route titled with its name or a single space.
 */
package app

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

class ToolbarTitleObserver(private val activity: FragmentActivity) : Observer<Any?> {
    override fun onChanged(result: Any?) {
        result?.let {
            val insurance = result as PointsResult
            NavigationManager.get(activity).navigateTo(Routes.IXMETOR_PAY_POINTS_DETAIL, null, insurance.name ?: " ")
        }
    }
}
