/*
 * Shows FAQ content in a tabbed pager. onCreateView gets the FaqViewModel for the host activity.
 * onViewCreated builds a FaqController and asks it to load services, with the loader shown, only
 * when the view model has none yet. One controller instance is shared by that request and the
 * FaqTabAdapter. The adapter feeds the ViewPager, which the TabLayout mirrors.
 */
package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import it.albelor.assistance.R
import it.albelor.base.controllers.LoaderController

class FaqTabFragment : Fragment() {

    private lateinit var faqViewModel: FaqViewModel
    private lateinit var faqController: FaqController
    private lateinit var faqTabAdapter: FaqTabAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        // faqViewModel is set only while an activity is attached, and onViewCreated reads it
        // unconditionally.
        activity?.let {
            faqViewModel = FaqViewModelProvider.faqViewModel(it)
        }
        return inflater.inflate(R.layout.fragment_faq_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.let {
            faqController = FaqController(it)

            val state = faqViewModel.state.value
            val services = state?.services
            // A null state, or a null or empty list, triggers the request. For example, an
            // existing non-empty list skips both the loader and faqController.services.
            if(state == null || services.isNullOrEmpty()) {
                LoaderController.showLoader()
                faqController.services(faqViewModel)
            }
        }

        requireView().findViewById<ImageView>(R.id.toolbar_back).setOnClickListener {
            activity?.onBackPressed()
        }

        // childFragmentManager keeps the page fragments nested under this fragment's lifecycle.
        faqTabAdapter = FaqTabAdapter(
            childFragmentManager,
            faqController
        )

        view.findViewById<ViewPager>(R.id.main_view_pager).adapter = faqTabAdapter
        // setupWithViewPager creates the tabs from the adapter's pages and keeps tab selection and
        // paging in sync.
        view.findViewById<TabLayout>(R.id.main_pager_tab).setupWithViewPager(view.findViewById(R.id.main_view_pager))
    }

}
