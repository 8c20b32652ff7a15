package o

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The credit card vendors a card form accepts, and the one the user picked for the typed card (SELECT_VENDOR). */
class CardVendorsViewModel : ViewModel() {
    val vendors = lazy { MutableLiveData<List<Vendor>>() }
    val selectedVendor = lazy { MutableLiveData<Vendor?>() }

    companion object {
        fun getInstance(activity: Activity): CardVendorsViewModel =
            ViewModelProvider(activity as FragmentActivity).get(CardVendorsViewModel::class.java)

        fun of(activity: Activity): CardVendorsViewModel = getInstance(activity)
    }
}

/** The onboarding's card form's names for them. */
val CardVendorsViewModel.creditCardVendors: MutableLiveData<List<Vendor>> get() = vendors.value
val CardVendorsViewModel.cardData: MutableLiveData<Vendor?> get() = selectedVendor.value

fun Vendor.icon(selected: Boolean, enabled: Boolean): Int = iconRes(selected, enabled)

/** The vendor list's names (app/VendorListFragment.kt): the vendors in the catalogue's order, and the one picked. */
fun CardVendorsViewModel.Companion.mediaItem(activity: Activity): CardVendorsViewModel = getInstance(activity)

@Suppress("UNCHECKED_CAST")
val CardVendorsViewModel.liveQualities: MutableLiveData<ArrayList<Vendor>> get() = vendors.value as MutableLiveData<ArrayList<Vendor>>
val CardVendorsViewModel.pending: MutableLiveData<Vendor?> get() = selectedVendor.value
val Vendor.rank: Int get() = (this as? app.PaymentMethod)?.index ?: 0

fun Vendor.getIconResource(selected: Boolean, enabled: Boolean): Int = iconRes(selected, enabled)

typealias VendorAdapterBase<T> = AdapterBase<T, androidx.recyclerview.widget.RecyclerView.ViewHolder>

/** The vendor list is a list screen. */
typealias VendorListBase = BaseRecyclerFragment<androidx.recyclerview.widget.RecyclerView.Adapter<*>>
