package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixmetor.albelor.IxmetorApplication
import com.ixmetor.albelor.R

/**
 * The user's saved payment instruments ([Screen.PAYMENT_METHOD]), opened by the profile's payments
 * row once its reload of the cards and the PayPal account ends: the sources that it loaded
 * ([PaymentSourcesRepository], "CARD" then "ACCOUNT"), listed by [PaymentModesCardsAdapter].
 * The first commit holds the adapter and its caller but not this screen: written from them.
 */
class PaymentModesFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_payment_modes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sources = IxmetorApplication.getRepository().items
        val items = (sources["CARD"].orEmpty() + sources["ACCOUNT"].orEmpty()).filterIsInstance<PaymentInstrument>()
        view.findViewById<RecyclerView>(R.id.payment_modes_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = PaymentModesCardsAdapter(items, object : PaymentModesCallback {
                // Removing and editing a card wait in pending/ (app/RemoveCreditCardFragment.java,
                // o/AddEditCreditCardFragment.kt), and the PayPal info with the PayPal listeners.
                override fun onDeleteClick(position: Int) {}
                override fun onEditClick(card: CreditCard, position: Int) {}
                override fun onVendorAccountInfoClick(account: AccountPaypal) {}
            })
        }
    }
}

/** The row actions of [PaymentModesCardsAdapter] (its `Callback`). */
interface PaymentModesCallback {
    fun onDeleteClick(position: Int)
    fun onEditClick(card: CreditCard, position: Int)
    fun onVendorAccountInfoClick(account: AccountPaypal)
}

/** The card row's actions box (delete, edit). */
typealias ActionsContainerLayout = LinearLayout

/** The name that the card's row shows after "Carta", as the checkout's card rows do. */
fun CreditCard.displayName(): String? = name

/** The vendor's logo, as [CreditCard.logoRes]. */
fun CreditCard.vendorImageRes(selected: Boolean, available: Boolean): Int? = logoRes(selected, available)
