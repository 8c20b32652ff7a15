/*
 * Runs once the fast charge data is saved: it hides the loader, publishes the data to the view
 * model, leaves the screen and shows a success dialog.
 */
package o

import androidx.navigation.fragment.findNavController
import it.albelor.base.controllers.LoaderController
import it.albelor.paymentsection.R

internal class FastChargeSavedHandler(
    private val fragment: FastChargeFragment,
    private val fastChargeData: FastChargeData
) : (FastChargeData) -> Unit {

    override fun invoke(savedData: FastChargeData) {
        LoaderController.hideLoader()
        val viewModel = fragment.fastChargeViewModel
        if (viewModel != null) {
            val liveData = viewModel.fastChargeLiveData.value
            if (liveData != null) {
                // The value set is the data given at construction, not the savedData argument.
                liveData.value = fastChargeData
            }
        }
        fragment.findNavController().popBackStack()
        val title = fragment.getString(R.string.data_updated)
        val message = fragment.getString(R.string.fast_charge_summary_save_succesful)
        fragment.showDialog(title, message, DialogStyle.GREEN_CHECK, 5)
    }
}
