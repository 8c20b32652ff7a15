package payment

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import it.albelor.paymentsection.R

/**
 * The choice of a PIN product (opened by [PhoneCardFragment]'s product field): the products of the
 * partner "partnerId", by name and amount; a pick is kept in the payment's view model as the
 * product to pay, and the screen goes back to the PIN products' screen, which shows it.
 */
open class ProductOperatorFragment : Fragment(R.layout.ps_fragment_select_operator) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val partner = PartnerRegistry.findById(arguments?.getString(PARTNER_ID))
        val products = partner?.subProductList.orEmpty()
        val list = view.findViewById<ListView>(R.id.select_operator_list)
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1,
            products.map { "${it.name.orEmpty()} - ${app.AmountFormatter.format(it.amount)}" })
        list.setOnItemClickListener { _, _, position, _ ->
            PaymentViewModelProvider.get(requireActivity()).capture.value = products[position]
            findNavController().popBackStack()
        }
    }

    companion object {
        const val PARTNER_ID = "partnerId"

        @JvmStatic
        fun newInstance(partnerId: String) = ProductOperatorFragment().apply { arguments = bundleOf(PARTNER_ID to partnerId) }
    }
}
