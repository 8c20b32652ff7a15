/*
 * Click action for the profession select box: each invocation builds and shows a new bottom sheet
 * of professionOptions(), routing picks to ProfessionSelectionHandler.
 */
package o

class ProfessionSelectionDialog(val selectBox: SelectBox, val controller: IncomeInformationController) : () -> Unit {

    override fun invoke() {
        val dialogFragment = OptionsBottomSheet(controller.professionOptions(), null,  ProfessionSelectionHandler(this))

        dialogFragment.show(controller.activity.supportFragmentManager, "BSDFragment")
    }
}
