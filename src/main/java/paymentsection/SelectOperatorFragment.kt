package paymentsection

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import it.albelor.paymentsection.R
import o.OperatorPicker
import o.ViewModels

/**
 * The phone operator's choice (destination PAYMENT_SECTION_SELECT_OPERATOR, opened by
 * [OperatorPicker]): the operators in the operator view model; a pick is kept there and the screen
 * goes back to the top-up, which applies it.
 */
internal class SelectOperatorFragment : Fragment(R.layout.ps_fragment_select_operator) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModels.operator(requireActivity())
        val operators = viewModel.operators.value.orEmpty()
        val list = view.findViewById<ListView>(R.id.select_operator_list)
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, operators.map { it.name.orEmpty() })
        list.setOnItemClickListener { _, _, position, _ ->
            viewModel.selectedOperator.value = operators[position]
            OperatorPicker.listener?.onOperatorSelected(operators[position])
            OperatorPicker.listener = null
            findNavController().navigateUp()
        }
    }
}
