/*
 * Shows bank transfers as a paged RecyclerView list. onCreate fetches the view models and the
 * controller, then onViewCreated builds the adapter, sets up the list and subscribes two observers
 * that push paged data and network state into the adapter.
 */
package o

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.albelor.transactions.R

class BankTransferTransactionsFragment : Fragment(R.layout.tps_layout_bank_transfer_transactions_fragment) {

    private lateinit var bankTransfersViewModel: BankTransfersViewModel
    /**
     * Activity-scoped, so it is shared with other fragments of the same activity.
     */
    private lateinit var ctTransactionViewModel: CtTransactionViewModel
    private lateinit var controller: TransactionController
    /**
     * Read by both observers, so it is assigned before they are registered.
     */
    lateinit var adapter: TransactionsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fields are set only while attached to an activity; otherwise they stay uninitialised
        // and a later read throws.
        activity?.run {
            bankTransfersViewModel =
                ViewModelProvider(this@BankTransferTransactionsFragment).get(
                    BankTransfersViewModel::class.java)
            ctTransactionViewModel =
                ViewModelProvider(this@BankTransferTransactionsFragment.requireActivity()).get(
                    CtTransactionViewModel::class.java)
            controller = TransactionController(this@run, ctTransactionViewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsManager.instance.analytics.setScreen(requireActivity(), AnalyticsScreen.CREDIT_TRANSFER_LIST.screenName)
        // The first callback invalidates the data source so the list reloads; the second asks the
        // controller to synchronize one transaction by hexId.
        adapter = TransactionsAdapter( {
            bankTransfersViewModel.source.dataSourceLiveData.value?.invalidate()
        }, { hexId ->
            controller.synchronize(hexId)
        })
        requireView().findViewById<RecyclerView>(R.id.bank_transfer_transactions_rv)
            .setLayoutManager(
                LinearLayoutManager(context)
            )
        requireView().findViewById<RecyclerView>(R.id.bank_transfer_transactions_rv)
            .setAdapter(adapter)
        requireView().findViewById<RecyclerView>(R.id.bank_transfer_transactions_rv)
            .setItemAnimator(null)
        requireView().findViewById<RecyclerView>(R.id.bank_transfer_transactions_rv)
            .setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.bank_transfer_transactions_rv)
            .setItemViewCacheSize(20)

        // Bound to the view lifecycle, so observation stops when the view is destroyed.
        bankTransfersViewModel.pagedBankTransfers.observe(viewLifecycleOwner, BankTransfersObserver(this))
        bankTransfersViewModel.bankTransfersLiveData.observe(viewLifecycleOwner, NetworkStateObserver(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
