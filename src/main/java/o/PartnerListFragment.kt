package o

import android.os.Bundle
import core.Partner

class PartnerListFragment : ImageCaptorBase() {
    private var partners: ArrayList<Partner> = ArrayList()
    override fun createAdapter(): KeyEventActionResolver {
        // The adapter keeps the list reference held at creation time.
        return RechargeOperatorAdapter(partners, PartnerSelectionHandler(this))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.activity?.let {
            // Throws if no partners are loaded; a detached fragment keeps the empty list.
            this.partners = it.partnersViewModel().partners.value!!
        }
    }
}
