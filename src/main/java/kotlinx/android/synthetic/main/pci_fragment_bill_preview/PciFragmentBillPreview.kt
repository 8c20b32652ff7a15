// The synthetic view properties of layout pci_fragment_bill_preview (Kotlin Android Extensions,
// which no longer exists), written out as lookups in the fragment's view.
package kotlinx.android.synthetic.main.pci_fragment_bill_preview

import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import it.albelor.pci.R

val Fragment.bill_preview_btn_prosegui: Button
    get() = requireView().findViewById(R.id.bill_preview_btn_prosegui)

val Fragment.bill_preview_ll_itemwrapper: LinearLayout
    get() = requireView().findViewById(R.id.bill_preview_ll_itemwrapper)
