/*
 * Returns the view models held by an activity. Each getter builds a ViewModelProvider on the given
 * activity. Repeated calls with the same activity therefore return the same instance, created on
 * the first request, until that activity's view model store is cleared.
 */
package o

import androidx.lifecycle.ViewModelProvider
import com.ixmetor.albelor.base.BaseActivity

/**
 * Obtains the view models scoped to an activity.
 */
object ViewModelHelper {

    @JvmStatic
    fun getSearchViewModel(activity: BaseActivity): SearchViewModel {
        return ViewModelProvider(activity).get(SearchViewModel::class.java)
    }

    @JvmStatic
    fun getPaymentViewModel(activity: BaseActivity): PaymentViewModel {
        return ViewModelProvider(activity).get(PaymentViewModel::class.java)
    }

    @JvmStatic
    fun getInfoViewModel(activity: BaseActivity): InfoViewModel {
        return ViewModelProvider(activity).get(InfoViewModel::class.java)
    }

    @JvmStatic
    fun getHistoryViewModel(activity: BaseActivity): HistoryViewModel {
        return ViewModelProvider(activity).get(HistoryViewModel::class.java)
    }
}
