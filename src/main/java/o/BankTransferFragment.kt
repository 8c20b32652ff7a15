/*
 * Runs the bank transfer form screen. When the view is created, it gets two view models from the
 * activity and builds a controller over the view. It then sets up back handling, a date picker
 * built from the forbidden dates, and restoring of saved form values. Any non-null value posted to
 * transferData starts a check, which sends the user to either a blocked screen or the summary.
 * transferData and pendingAction are reset to null after a restore and again in onDestroy.
 */
package o

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import it.albelor.base.controllers.LoaderController
import it.albelor.pci.R
import androidx.activity.OnBackPressedCallback

/**
 * The layout id is passed to the Fragment constructor, so the view is inflated without overriding
 * onCreateView.
 */
class BankTransferFragment : Fragment(R.layout.pci_layout_bank_transfer_fragment) {

    /**
     * These three are assigned only inside onViewCreated's activity block, and onPause and
     * onDestroy read them later.
     */
    private lateinit var bankTransferViewModel: BankTransferViewModel
    private lateinit var forbiddenDatesViewModel: TransferViewModel
    private lateinit var bankTransferController: BankTransferController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            // With ADJUST_PAN, the window pans to keep the focused field visible instead of
            // resizing the layout.
            it.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            forbiddenDatesViewModel = PciViewModelProvider.getTransferViewModel(it)
            bankTransferViewModel = PciViewModelProvider.getBankTransferViewModel(it)

            bankTransferController = BankTransferController(
                it,
                view,
                forbiddenDatesViewModel,
                bankTransferViewModel,
            )

            // Asks for confirmation before leaving when the form already holds some input
            val backCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val controller = bankTransferController
                    // Any one of the four fields being non-empty counts as input. A null editText
                    // or text gives null, so == true treats it as empty.
                    val hasInput = controller.nameValueContainer.editText?.text?.isNotEmpty() == true ||
                        controller.ibanContainer.editText?.text?.isNotEmpty() == true ||
                        controller.amountContainer.editText?.text?.isNotEmpty() == true ||
                        controller.causalValue?.text?.isNotEmpty() == true
                    if (hasInput) {
                        DialogHelper.showConfirmDialog(
                            controller.activity,
                            controller.activity.getString(R.string.bt_exit_popup_title),
                            controller.activity.getString(R.string.bt_exit_popup_description),
                            controller.activity.getString(R.string.alert_button_no_text),
                            controller.activity.getString(R.string.alert_button_yes_text),
                            ExitPopupDismissAction,
                            ExitPopupConfirmAction(controller),
                        )
                        return
                    }
                    // With all four fields empty, the screen is left at once without a dialog.
                    PciNavigator.get(requireActivity()).navController.navigateUp()
                }
            }
            // Because it is bound to viewLifecycleOwner, the callback is removed when the view is
            // destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

            // Null emissions are skipped. Each non-null list builds a new picker and attaches new
            // listeners to the buttons.
            forbiddenDatesViewModel.forbiddenDates.observe(viewLifecycleOwner) { forbiddenDates ->
                forbiddenDates?.let { list ->
                    val picker = ForbiddenDatesPicker(bankTransferController.activity, list)
                    picker.picker.let { datePicker ->
                        val callback = BankTransferPickerCallback(bankTransferController)
                        datePicker.addOnPositiveButtonClickListener(
                            PickerPositiveListener(
                                picker,
                                callback,
                            )
                        )
                        val dismissCallback = BankTransferDismissCallback(bankTransferController)
                        datePicker.addOnDismissListener(PickerDismissListener(dismissCallback))
                    }
                    // validDate returning 0L counts as no usable date, so the placeholder string
                    // is shown. Any other timestamp is formatted by the picker.
                    bankTransferController.dateValue?.setText(
                        ForbiddenDatesPicker.validDate(picker.composedValidator).takeIf { it != 0L }
                            ?.let { ts -> picker.formatDate(ts) }
                            ?: picker.activity.getString(R.string.bt_date_value_placeholder)
                    )
                    bankTransferController.datePickerButton?.setOnClickListener(
                        DatePickerClickListener(bankTransferController, picker)
                    )
                    bankTransferController.backButton?.setOnClickListener(ActionClickListener(bankTransferController))

                    bankTransferController.run {
                        // Values left in transferData are copied back into the form. Both fields
                        // are then cleared, so the restore runs only once per stored value.
                        if (viewModel.transferData.value != null) {
                            nameValueContainer.editText?.setText(viewModel.transferData.value?.creditor?.name.toString())
                            ibanContainer.editText?.setText(viewModel.transferData.value?.creditor?.iban.toString())
                            amountContainer.editText?.setText(viewModel.transferData.value?.amount?.value.toString())
                            causalValue.setText(viewModel.transferData.value?.description.toString())
                            dateValue.setText(viewModel.transferData.value?.valueDate.toString())
                        }
                        // The null written here does not start a summary refresh, because the
                        // observer below ignores null.
                        viewModel.transferData.value = null
                        viewModel.pendingAction.value = null
                    }
                }
            }

            // Each non-null transferData value starts the check and the navigation to the summary.
            bankTransferViewModel.transferData.observe(viewLifecycleOwner) { data ->
                data?.let { refreshTransferSummary() }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        bankTransferController.onPause()
    }

    override fun onDestroy() {
        // Both values are cleared before super.onDestroy, so a later instance does not restore
        // stale input.
        bankTransferViewModel.transferData.value = null
        bankTransferViewModel.pendingAction.value = null
        super.onDestroy()
    }

    private fun refreshTransferSummary() {
        OnTransferCallbacks.execute(
            { response, _ ->
                bankTransferViewModel.checkResponse.value = response
                // Only an explicit false blocks the transfer. Both true and null fall through to
                // the summary.
                if (response.passed == false) {
                    // The loader is hidden on the UI thread before the blocked screen opens, with
                    // BONIFICO_BLACK passed as its argument.
                    LoaderController.currentActivity()?.runOnUiThread(
                        LoaderController.Companion.HideLoader
                    )
                    PciNavigator.get(requireActivity())
                        .let { navigator ->
                            navigator.navigateTo(
                                Destination.ANTIFRAUD_OPERATION_BLOCKED,
                                null,
                                arrayOf(WhiteList.BONIFICO_BLACK.value),
                            )
                        }
                } else {
                    PciNavigator.get(requireActivity()).navigate(
                        Destination.PCI_BANK_TRANSFER_SUMMARY,
                        NavigationListener(requireActivity())
                    )
                }
            },
            {
                // The second callback also opens the summary, so this path never shows the blocked
                // screen.
                PciNavigator.get(requireActivity()).navigate(
                    Destination.PCI_BANK_TRANSFER_SUMMARY,
                    NavigationListener(requireActivity())
                )
            }
        )
    }
}
