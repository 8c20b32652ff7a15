package payment

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.AmountFormatter
import app.VendorConfigStore
import com.google.gson.JsonElement
import core.Partner
import it.albelor.pci.R
import o.AccountPaypal
import o.ApiConstants
import o.CreditCard
import o.CreditCardDeserializer
import o.CreditCardViewModel
import o.CreditCardsResponse
import o.ExposureStateImpl
import o.Instrument
import o.PaymentContainer
import o.PaymentInstrument
import o.PaymentMethodAdapter
import o.RequestSender
import o.ResponseParser
import o.SessionManager
import o.Vendor
import o.VendorType

/**
 * The payment methods screen's data: the user's cards and linked PayPal account from the backend,
 * the wallet vendors of the configuration, the list adapter and the header with the amount and
 * the fee of the chosen method.
 */
class PaymentController(val baseContext: Context, val context: FragmentActivity, val paymentContainerRef: PaymentContainer?) {

    var selectedProduct: Partner? = null

    lateinit var adapter: PaymentMethodAdapter

    private var cards: List<CreditCard> = emptyList()
    private var accounts: List<AccountPaypal> = emptyList()

    /** The wallet vendors a new account can be paid with (and remembered for), e.g. PayPal. */
    var savedAccounts: List<Vendor>? = null

    /** Asks the backend for the user's cards; the answer goes to [CreditCardViewModel.cardsLiveData]. */
    fun loadCreditCards(viewModel: CreditCardViewModel) {
        val userId = SessionManager.instance.user?.id
        RequestSender().request(
            ApiConstants.BEARER_USER_TOKEN, "/vertical/ixmetor/wrapper/cards/1.0.0/$userId",
            ResponseParser(Array<CreditCard>::class.java, CreditCardDeserializer(), {
                cards = it.toList()
                viewModel.cardsLiveData.postValue(CreditCardsResponse(cards))
            }, { viewModel.cardsLiveData.postValue(CreditCardsResponse(cards)) })
        )
    }

    /** Asks the backend for the user's PayPal account; none linked leaves the list without one. */
    fun loadPaypalAccount(viewModel: CreditCardViewModel) {
        RequestSender().request(
            ApiConstants.BEARER_USER_TOKEN, "/vertical/ixmetor/wrapper/paypal/account/1.0.0",
            ResponseParser(JsonElement::class.java, { json ->
                val o = json.asJsonObject
                val vendor = VendorConfigStore.vendors?.findById("paypal")
                accounts = if (vendor == null) emptyList() else listOf(
                    AccountPaypal(o.get("payInstrId")?.asString, o.get("account")?.asString, vendor = vendor)
                )
                viewModel.methodsLiveData.postValue(accounts)
            }, { viewModel.methodsLiveData.postValue(emptyList()) })
        )
    }

    /** The wallet vendors of the configuration, read again. */
    fun refresh() {
        savedAccounts = VendorConfigStore.vendors?.filterByVendor(VendorType.ONLINE)
    }

    /** The methods in list order: cards, then each wallet as its linked account or as the vendor. */
    private fun methods(): ArrayList<PaymentInstrument> {
        val list = ArrayList<PaymentInstrument>(cards)
        savedAccounts?.forEach { vendor ->
            list.addAll(accounts.filter { it.vendor.id.equals(vendor.id, true) }.ifEmpty { listOf(vendor) })
        }
        return list
    }

    fun buildAdapter(onItemSelected: (PaymentInstrument?) -> Unit): PaymentMethodAdapter {
        adapter = PaymentMethodAdapter(context, methods(), paymentContainerRef?.verifyFees, onItemSelected, "")
        return adapter
    }

    /** Puts the methods loaded so far into the list, keeping the chosen one when it is still there. */
    fun refreshPaymentMethods(recyclerView: RecyclerView) {
        val selected = adapter.selectedPaymentMethod()
        adapter.items.clear()
        adapter.items.addAll(methods())
        adapter.selectedPosition = adapter.items.indexOf(selected).takeIf { it >= 0 } ?: adapter.bluetoothPosition()
        if (recyclerView.adapter !== adapter) recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    /** Shows the amount, the chosen method's fee and the total in the header. */
    fun select(method: PaymentInstrument, topLayer: ExposureStateImpl?) {
        val container = paymentContainerRef ?: return
        val fee = method.paymentInstrumentId?.toIntOrNull()?.let { container.fee(Instrument.fee(it)) } ?: 0.0
        topLayer?.setDetails(selectedProduct?.imagePath, container.beneficiaryName, container.amount().toFloat(), fee.toFloat(),
            (container.amount().toBigDecimal() + fee.toBigDecimal()).toFloat())
    }
}
