/*
 * Casts the chosen item to Partner, posts it as the partners view model's card, and pops back to
 * the previous screen.
 */
package o

import androidx.navigation.fragment.findNavController
import core.Partner

class PartnerSelectionHandler(private val fragment: PartnerListFragment): (Any) -> Unit {
    override fun invoke(operator: Any) {
        val partner = operator as Partner
        val model = fragment.activity!!.partnersViewModel()
        model.partnerCard.postValue(partner)
        fragment.findNavController().popBackStack()
    }
}
