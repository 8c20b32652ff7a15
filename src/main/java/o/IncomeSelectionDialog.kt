/*
 * Click action for the income select box: each invocation builds a new bottom sheet of
 * incomeOptions() and routes picks to IncomeSelectionHandler.
 */
package o

class IncomeSelectionDialog(val selectBox: SelectBox, val controller: IncomeInformationController) : () -> Unit {

    override fun invoke() {

        val dialogFragment =  OptionsBottomSheet(controller.incomeOptions(), null , IncomeSelectionHandler(this))

        dialogFragment.show(controller.activity.supportFragmentManager, "BSDFragment")
    }
}
