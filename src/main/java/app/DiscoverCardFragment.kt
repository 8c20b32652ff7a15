/*
 * Fragment that shows the discover-card layout. When its view is created it hides the loader,
 * loads card data into the activity-scoped CardDiscoverViewModel if none is held, and builds a
 * DiscoverCardController whenever non-null data arrives.
 */
package app

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.HideLoader
import o.DiscoverCardController
import o.load

class DiscoverCardFragment : Fragment(it.albelor.onboarding.R.layout.layout_os_discover_card) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val currentActivity = LoaderController.currentActivity()
        if (currentActivity != null) {
            currentActivity.runOnUiThread(HideLoader)
        }

        activity?.let {
            // reached by a link, not from the drawer: the contents are loaded here first
            val model = androidx.lifecycle.ViewModelProvider(it).get(o.CardDiscoverViewModel::class.java)
            // The view model belongs to the activity, so data loaded earlier is reused and not
            // fetched again.
            if (model.data.value == null) o.CardDiscoverLoader().load(model, {}, com.ixmetor.albelor.base.BaseActivity.WriteListener(it as com.ixmetor.albelor.base.BaseActivity))
            // A new controller is built on each non-null emission while the view lifecycle is
            // active.
            model.data.observe(viewLifecycleOwner) { data -> if (data != null) DiscoverCardController(it, view, viewLifecycleOwner) }
        }
    }
}
