/*
 * Handles the confirm tap. With a valid form and a chosen partner, it stores the fast charge data
 * and opens the summary screen, titled with the shop string. Otherwise it flags the phone field.
 */
package o

import androidx.fragment.app.FragmentActivity
import it.albelor.paymentsection.R

internal class FastChargeConfirmAction(
    private val fragment: FastChargeFragment,
    private val fastChargeData: FastChargeData,
    private val activity: FragmentActivity
) : (ApiResponse) -> Unit {

    override fun invoke(response: ApiResponse) {
        val validator = fragment.formValidator
        // All three conditions must hold to go ahead. A valid form with a null partner falls
        // through and, because the form is valid, shows no helper text.
        if (validator != null && validator.isValid() && fastChargeData.partner != null) {
            FastChargeStore.getEditor(activity).save(fastChargeData, true, false)
            val navigator: SectionNavigator = AppSectionNavigator.getInstance(activity) as AppSectionNavigator
            val toolbarTitle = fragment.getString(R.string.fast_charge_button_shop_title)
            navigator.navigate(SectionDestination.PAYMENT_SECTION_FAST_CHARGE_SUMMARY, null, arrayOf(toolbarTitle))
        } else if (fragment.formValidator != null) {
            val currentValidator = fragment.formValidator
            if (currentValidator != null && !currentValidator.isValid()) {
                val layout = fragment.phoneNumberLayout
                if (layout != null) {
                    layout.helperText = fragment.getString(R.string.one_field_needed)
                }
            }
        }
    }
}
