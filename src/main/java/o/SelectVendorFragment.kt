package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.albelor.pci.R

/**
 * The card form's vendor picker (SELECT_VENDOR): the credit card vendors the form accepts; the one
 * tapped becomes the typed card's vendor, and the form comes back.
 */
class SelectVendorFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_recycler_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val model = SharedViewModels.vendorsViewModel(requireActivity())
        val list = view.findViewById<RecyclerView>(R.id.recycler_fragment_list)
        list.layoutManager = LinearLayoutManager(context)
        model.vendors.value.observe(viewLifecycleOwner) { vendors ->
            list.adapter = VendorAdapter(ArrayList(vendors)) { vendor ->
                model.selectedVendor.value.value = vendor
                findNavController().navigateUp()
            }.apply { owner = this@SelectVendorFragment }
        }
    }
}
