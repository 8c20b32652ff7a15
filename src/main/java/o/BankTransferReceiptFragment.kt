package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import it.albelor.pci.R

/**
 * Fragment used to provide user summary of the requested bank transfer operation.
 *
 * @see Fragment
 */
class BankTransferReceiptFragment : Fragment(R.layout.pci_bank_transfer_receipt_fragment) {
    private lateinit var bankTransferViewModel: BankTransferViewModel
    private var fromAuthorizedTransfer: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument is a string, not a boolean: only "true" (any case) gives true; absent or
        // other values give false.
        fromAuthorizedTransfer = arguments?.getString("fromAuthorizedTransfer")?.run { toBoolean() } ?: false
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // When the transfer came from an authorized flow the toolbar title is left as it is.
        if (!fromAuthorizedTransfer) {
            activity?.let { activity ->
                activity.findViewById<TextView>(R.id.toolbar_title)?.let { tv ->
                    tv.text = getString(R.string.bank_transfer_receipt_operation_title)
                }
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { activity ->
            bankTransferViewModel = BankTransferViewModelProvider.get(activity)
            BankTransferReceiptPresenter(activity, bankTransferViewModel, fromAuthorizedTransfer)

            /**
             * Handle onBackPressed of this fragment using a custom CallBack
             * It is lifecycle aware.
             * Let lifecycle owner of this view be the owner of this Callback
             */
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, ReceiptBackCallback())
        }
    }

    /**
     * This class navigates up through the wrapper's nav controller when the user goes back
     * and the enabled flag of the view model is true.
     *
     * @see OnBackPressedCallback
     */
    private inner class ReceiptBackCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Back is ignored until enabledLiveData is exactly true; false or null swallow the
            // press.
            if (bankTransferViewModel.enabledLiveData.value == true)
                NavHelper.instance.findWrapper(requireActivity()).navController.navigateUp()
        }
    }

    override fun onDestroy() {
        // Clearing receipt and error state stops a later screen sharing this view model from
        // seeing this result. It is skipped when onViewCreated never ran with a host activity.
        if (::bankTransferViewModel.isInitialized) bankTransferViewModel.apply {
            receiptLiveData.value = null
            errorLiveData.value = null
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
