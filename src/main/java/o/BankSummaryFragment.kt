package o

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import it.albelor.pci.R

/**
 * Fragment showing the summary of the pci-bank service.
 *
 * @see Fragment
 */
class BankSummaryFragment : Fragment(R.layout.fragment_pci_bank_fragment_summary) {
    /**
     * Assigned only when the host activity is present in onViewCreated.
     */
    private lateinit var bankTransferViewModel: BankTransferViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no host activity the view model, presenter and back callback are all skipped.
        activity?.let { activity ->
            bankTransferViewModel = BankTransferViewModelProvider.get(activity)
            BankSummaryPresenter(activity, view, bankTransferViewModel)

            /**
             * Handle onBackPressed of this [Fragment] using a custom CallBack.
             * Let lifecycle owner of this view be the owner of this [OnBackPressedCallback]
             */
            requireActivity().onBackPressedDispatcher
                    .addCallback(viewLifecycleOwner, BackCallback())
        }
    }

    /**
     * This class navigates up through the wrapper's nav controller when the user goes back.
     *
     * @see OnBackPressedCallback
     */
    private inner class BackCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Navigation goes through the wrapper's nav controller, not this fragment's
            // findNavController().
            NavHelper.instance.findWrapper(requireActivity()).navController.navigateUp()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
