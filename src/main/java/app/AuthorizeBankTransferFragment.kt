/*
 * Authorizes a bank transfer. When encrypted data arrives, it decides whether an antifraud check
 * must run first, then passes the data and an antifraud token to BankTransferController for
 * submission. onCreate must fetch the activity-scoped view model before onViewCreated builds the
 * controller and observes the receipt, which is stored in transferData before the receipt screen
 * opens. buildBundle supplies the user id, creditor IBAN, amount and currency from
 * transferInfoLiveData. Back presses go to BackPressedCallback.
 */
package app

import o.IconType
import o.DialogUtils as ErrorDialogs
import o.Screen as ErrorCode
import o.ErrorDialogConfig
import android.os.Bundle
import android.view.View
import it.albelor.pci.R

internal class AuthorizeBankTransferFragment : SessionFragmentBase() {

    /**
     * Assigned in onCreate only when an activity is attached; every later use assumes it was set,
     * otherwise the lateinit access throws.
     */
    private lateinit var bankTransferViewModel: BankTransferViewModel

    /**
     * Built in onViewCreated from the same view model; onEncryptedData submits through it, so it
     * needs the view to have been created first.
     */
    private lateinit var authorizeBankTransferController: BankTransferController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            bankTransferViewModel = ViewModels.get(it)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        activity?.let {
            authorizeBankTransferController = BankTransferController(it, bankTransferViewModel)
            // The executed transfer's receipt opens the receipt screen.
            bankTransferViewModel.ctReceiptSuccessful.observe(viewLifecycleOwner) { receipt ->
                if (receipt != null) {
                    // The receipt is written into transferData before navigating, so the shared
                    // view model already holds it when the receipt screen opens.
                    bankTransferViewModel.transferData.value = receipt
                    o.AppNavigator.navigatorFor(it).navigateToBankTransferReceipt(o.NavigationListener(it))
                }
            }
        }

        // Registered with viewLifecycleOwner, so the callback is removed when the fragment's view
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedCallback(this))
    }

    override fun onEncryptedData(encryptedData: List<String?>) {
        // Without a known antifraud result the check runs before the transfer is submitted
        if (bankTransferViewModel.paymentResultLiveData.value?.unknownStatus != true && bankTransferViewModel.paymentResultLiveData.value != null) {
            // With a definite result, only passed == true leads to a submit, using
            // AntiFraudChecker.token(); a failed result or a null token submits nothing and shows
            // nothing.
            if (bankTransferViewModel.paymentResultLiveData.value?.passed == true) {
                AntiFraudChecker.token()?.let { authorizeBankTransferController.submit(encryptedData, it) }
            }

        } else {
            // The first callback submits with the returned antiFraudTxId when the response passed,
            // otherwise it shows the blocked-operation error with this operation type as argument;
            // the second callback shows a generic retry dialog.
            AntiFraudChecker.handle(
                { response, antiFraudTxId ->
                    if (response.passed == true) authorizeBankTransferController.submit(
                        encryptedData,
                        antiFraudTxId
                    )
                    else
                        requireActivity().let {
                            ErrorNavigator.from(it).showError(
                                ErrorCode.ANTIFRAUD_OPERATION_BLOCKED,
                                null,
                                arguments = arrayOf(OperationType.BONIFICO_BLACK.value)
                            )
                        }
                },
                {
                    activity?.let { safeActivity ->
                        ErrorDialogs.show(
                            activity,
                            ErrorDialogConfig(
                                title = safeActivity.getString(
                                   R.string.generic_error_title
                                ),
                                message = safeActivity.getString(
                                   R.string.error_retry_generic
                                ),
                                infoIcon = IconType.NONE
                            )
                        )
                    }
                }
            )
        }
    }

    override fun showError() {
        showErrorDialog(
            getString(it.albelor.base.R.string.generic_error),
            getString(it.albelor.base.R.string.error_retry_generic)
        )
    }

    override fun buildBundle(): Bundle {
        // Missing transfer details or fields are stored as null strings, while userId is put only
        // when the session has a user with an id.
        val transferModel: TransferDetails? = bankTransferViewModel.transferInfoLiveData.value

        val bundle = Bundle()
        UserSession.instance.value.user?.id?.let {
            bundle.putLong("userId", it)
        }
        bundle.putString("iban", transferModel?.creditor?.iban)
        bundle.putString("value", transferModel?.amount?.totalValue)
        bundle.putString("currency", transferModel?.amount?.currency)
        return bundle

    }

    override fun requiredCards() = listOf(CardState.TRANSFER)

    override fun disclaimer() = getString(R.string.bank_authorize_transfer_disclaimer)
}
