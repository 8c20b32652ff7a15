/*
 * Shows the partner filter list and wires its apply and reset buttons. onCreate gets the
 * categories view model from the host activity. onViewCreated then builds a controller around it,
 * and the list's adapter and both click listeners share that controller. The adapter's items are
 * built from the controller's view model before loadFilters is called on the same controller.
 */
package app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import it.albelor.transactions.R

class FilterPartnersFragment : Fragment() {


    /**
     * Set only in onCreate when an activity is attached; onViewCreated reads it and fails if it
     * was never set.
     */
    private lateinit var categoriesViewModel: CategoriesViewModel

    private lateinit var filterPartnersController: FilterPartnersController


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            categoriesViewModel = CategoriesViewModelFactory.create(it)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, 

        
        container: ViewGroup?,
        
        
        savedInstanceState: Bundle?
        
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.tps_fragment_filter_partners, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new controller is built each time the view is created, so nothing held by an earlier
        // controller carries over to the new list.
        filterPartnersController= FilterPartnersController(activity,categoriesViewModel)
        // The list and both buttons are looked up in this screen's view: the activity still holds the
        // filters screen that opened it, whose buttons have the same ids, while it animates out.
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view_filters)
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(filterPartnersController.activity, RecyclerView.VERTICAL, false)
        }
        val filterAdapter =
            FilterPartnersAdapter(FilterPartnersController.buildFilterItems(filterPartnersController.viewModel),
                filterPartnersController)
        recyclerView?.adapter = filterAdapter

        filterPartnersController.loadFilters()
        // With safe calls, a button missing from the layout gets no listener instead of raising an
        // error.
        view.findViewById<TextView>(R.id.filters_apply_button)?.setOnClickListener(ApplyClickListener(filterPartnersController))
        view.findViewById<TextView>(R.id.filters_reset_button)?.setOnClickListener(ResetClickListener(filterPartnersController))

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
