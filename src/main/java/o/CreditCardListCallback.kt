/*
 * Receives the loaded Configurator and copies its credit-card vendors into the view's
 * creditCardVendors. It skips any vendor whose id lowercases to "amex" and any vendor already
 * present, then posts the whole list to CardVendorsViewModel. A null vendor list leaves everything
 * untouched.
 */
package o

import java.util.Locale

class CreditCardListCallback(internal val owner: AddCreditCardView) : (Configurator) -> Unit {
    override fun invoke(configurator: Configurator) {
        val creditCardVendors = configurator.vendors.getByType(VendorType.CREDITCARD)
        creditCardVendors?.run {
            for (vendor in this) {
                if ("amex" != vendor.id?.lowercase(Locale.getDefault())
                    && !owner.creditCardVendors.contains(vendor)
                ) {
                    owner.creditCardVendors.add(vendor)
                }

            }
            CardVendorsViewModel.getInstance(owner.activity).creditCardVendors
                .postValue(owner.creditCardVendors)
        }
    }
}
