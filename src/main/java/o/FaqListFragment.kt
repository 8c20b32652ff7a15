/*
 * Lists FAQ services of one FaqType in a RecyclerView. Each time the shared FaqViewModel emits
 * responses, FaqController fills the adapter, and the loader is hidden. Clicking an item fetches
 * its cards only when the view model cache has no entry for it, showing the loader first. The item
 * is then opened through the controller either way.
 */
package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.albelor.assistance.R
import it.albelor.base.controllers.LoaderController

/**
 * A simple [Fragment] subclass.
 *
 */
class FaqListFragment : Fragment() {
    private lateinit var faqViewModel: FaqViewModel
    private lateinit var adapter: FaqAdapter
    private lateinit var faqController: FaqController
    /**
     * Stays GENERAL when no arguments are supplied.
     */
    private var faqType = FaqType.GENERAL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            faqType = it.getSerializable("faq_type") as FaqType
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_faq_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.also { context ->
            faqController = FaqController(context)
        }
        val rv = view.findViewById<RecyclerView>(R.id.faq_list_rv)
        rv.layoutManager = LinearLayoutManager(context)
        // The lambda runs only on item clicks, after faqViewModel has been assigned further down.
        adapter = FaqAdapter {
            if(faqViewModel.cache.value?.get(it) == null) {
                LoaderController.showLoader()
                faqController.getCards(faqViewModel, it)
            }
            faqController.open(it, requireActivity())
        }

        rv.adapter = adapter

        activity?.also {
            faqViewModel = FaqViewModelProvider.faqViewModel(it)
            // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed.
            faqViewModel.responses.observe(viewLifecycleOwner, Observer {
                it?.apply {
                    // The adapter receives only the services that match this fragment's faqType,
                    // and the loader shown on click is hidden afterwards.
                    faqController.getServicesRelative(adapter, services, faqType)
                    LoaderController.hideLoader()
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object

}
