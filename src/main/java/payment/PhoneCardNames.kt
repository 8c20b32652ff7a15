package payment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController

// The PIN products' screen's names for what the build holds: a product's partner, the payment's
// view model and the checkout's helpers.
typealias BaseFragment = o.BaseFragment
typealias ProductInfo = core.Partner
typealias PartnerRegistry = o.PartnerRegistry
typealias PaymentViewModel = o.PaymentViewModel
typealias PaymentViewModelProvider = o.PaymentViewModelProvider
typealias UiState = o.UiState
typealias HtmlFormatter = o.HtmlFormatter
typealias ImageLoader = o.ImageLoader
typealias ErrorInfo = o.ErrorInfo
typealias IconType = o.IconType

/** The screen state that a payment started from the PIN products' screen runs with. */
class LiveDataHolder : ViewModel() {
    val state = MutableLiveData<UiState?>()
}

object LiveDataHolderProvider {
    @JvmStatic
    fun retrieve(activity: FragmentActivity): LiveDataHolder = ViewModelProvider(activity).get(LiveDataHolder::class.java)
}

object ButtonStateHelper {
    @JvmStatic
    fun setEnabled(button: View?, enabled: Boolean) {
        button?.isEnabled = enabled
    }
}

/** Opens [next]'s destination (the graph's screen of its class) with its arguments; back returns here. */
fun Fragment.nextFragment(next: Fragment) {
    val navController = findNavController()
    val destination = navController.graph.first { (it as? FragmentNavigator.Destination)?.className == next.javaClass.name }
    navController.navigate(destination.id, next.arguments)
}
