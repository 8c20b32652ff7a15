/*
 * Shows the document-info layout and hands its view, the host activity and this fragment to
 * DocInfoViewBinder. The DocInfoViewModel it passes is kept in the onboarding graph's back-stack
 * entry, so that graph's screens share it.
 */
package o

import android.view.View
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.NavHostFragment
import it.albelor.onboarding.R

class DocInfoFragment : Fragment(R.layout.layout_os_doc_info) {

    private val backStackEntry: Lazy<NavBackStackEntry> = lazy {
        NavHostFragment.findNavController(this).getBackStackEntry(R.id.onboarding_nav_graph)
    }

    private val viewModel: Lazy<DocInfoViewModel> = ViewModelLazy(
        DocInfoViewModel::class,
        { backStackEntry.value.viewModelStore },
        { backStackEntry.value.defaultViewModelProviderFactory }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // No binding happens while the fragment has no activity.
        val activity = activity ?: return
        DocInfoViewBinder(activity, view, viewModel.value, this)
    }
}
