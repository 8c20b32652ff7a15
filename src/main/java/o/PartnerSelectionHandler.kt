package o

import core.Partner

class PartnerSelectionHandler(private val fragment: PartnerListFragment): (Any) -> Unit {
    override fun invoke(operator: Any) {
        // Throws if the emitted value is not a Partner, or if the fragment is detached.
        val partner = operator as Partner
        val model = fragment.activity!!.partnersViewModel()
        // Publishes the chosen partner, then opens its screen (back returns to the list).
        model.partnerCard.postValue(partner)
        Navigator.getInstance(fragment.activity).navigateToPartner(partner)
    }
}
