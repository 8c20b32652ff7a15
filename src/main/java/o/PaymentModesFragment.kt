package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.CardOperationResult
import app.CreditCards
import com.ixmetor.albelor.IxmetorApplication
import com.ixmetor.albelor.R

/**
 * The user's saved payment instruments ([Screen.PAYMENT_METHOD]), opened by the profile's payments
 * row once its reload of the cards and the PayPal account ends: the sources that it loaded
 * ([PaymentSourcesRepository], "CARD" then "ACCOUNT"), listed by [PaymentModesCardsAdapter].
 */
class PaymentModesFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_payment_modes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sources = IxmetorApplication.getRepository().items
        val items = (sources["CARD"].orEmpty() + sources["ACCOUNT"].orEmpty()).filterIsInstance<PaymentInstrument>()
        val viewModel = BPSRepositoryManager.getCreditCardViewModel(requireActivity())
        // a removal that the backend refused (RemoveCreditCardFragmentDeletionCallback) is told once, on coming back
        viewModel.deleteResult.value.observe(viewLifecycleOwner) {
            if (it == CardOperationResult.DELETE_KO) {
                viewModel.deleteResult.value.value = null
                DialogHelper.show(activity, ErrorDialogConfig(getString(R.string.generic_error_title), getString(R.string.error_retry_generic), IconType.RED_X, 0, 0))
            }
        }
        view.findViewById<RecyclerView>(R.id.payment_modes_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = PaymentModesCardsAdapter(items, object : PaymentModesCallback {
                // The chosen card of the loaded "CARD" list goes to the removal screen, which
                // stores the list without it and removes it from the listed ones.
                override fun onDeleteClick(position: Int) {
                    viewModel.creditCardsState.value.value = CreditCards(sources["CARD"].orEmpty().filterIsInstance<CreditCard>(), position)
                    viewModel.cardList.value.value = items.toMutableList()
                    Navigator.getInstance(activity).navigate(Screen.REMOVE_CARD)
                }

                // The edit button is always hidden (PaymentModesCardsAdapter) and the card form has no edit mode.
                override fun onEditClick(card: CreditCard, position: Int) {}

                // The linked account's info: which PayPal account pays.
                override fun onVendorAccountInfoClick(account: AccountPaypal) {
                    DialogHelper.showAlert(requireActivity(), getString(R.string.paypal_title), getString(R.string.payment_modes_paypal_info, account.account))
                }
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

/** The name that the card's row shows after "Carta", as the checkout's card rows do. */
fun CreditCard.displayName(): String? = name

/** The vendor's logo, as [CreditCard.logoRes]. */
fun CreditCard.vendorImageRes(selected: Boolean, available: Boolean): Int? = logoRes(selected, available)
