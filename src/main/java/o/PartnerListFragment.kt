/*
 * Partner list screen that copies the partners view model's list on creation and hands it to a
 * RechargeOperatorAdapter with a PartnerSelectionHandler, so a tap returns the chosen partner.
 */
package o

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import core.Partner

class PartnerListFragment : ImageCaptorBase() {
    /**
     * The adapter is built on this list, and the search observer changes it in place.
     */
    private var partners: ArrayList<Partner> = ArrayList()
    override fun createAdapter(): RecyclerView.Adapter<*> {
        return RechargeOperatorAdapter(partners, PartnerSelectionHandler(this))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.activity?.let {
            // The list is copied so that filtering leaves the view model's list unchanged; the !!
            // throws if no list has been set yet.
            this.partners = ArrayList(it.partnersViewModel().partners.value!!)
        }
    }

    /** The toolbar's search ("Cerca") keeps the catalogue's partners whose name holds the query. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewModelProvider(requireActivity()).get(ToolbarSearchViewModel::class.java).query.observe(viewLifecycleOwner) { query ->
            partners.clear()
            // The filter reads PartnerRegistry.Instance.partnersList, not the view model's list.
            // For example, the query " visa " is trimmed to "visa" and matches the name "VISA
            // Card".
            partners.addAll(PartnerRegistry.Instance.partnersList.orEmpty().filter { it.name.orEmpty().contains(query.orEmpty().trim(), ignoreCase = true) })
            adapter?.notifyDataSetChanged()
        }
    }
}
