/*
 * Shows an empty, invisible view whose only job is to act on the "fromHome" argument: when it is
 * true and a camera is available it starts a CameraInitializer, otherwise it hides the loader and
 * cancels the balance session. The flag is read once in onCreate. Because the instance is
 * retained, setting it to false after the first start stops a recreated view from starting again.
 */
package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import it.albelor.base.controllers.LoaderController
import it.albelor.onboarding.R

class RechargeLoaderFragment : Fragment() {
    private var fromHome: Boolean? = null
    private val viewModel: RechargeViewModel by navGraphViewModels(R.id.onboarding_nav_graph)

    override fun onCreate(savedInstanceState: Bundle?) {
        // String?.toBoolean() is true only for "true" in any letter case, so a missing argument or
        // any other text gives false.
        fromHome = arguments?.getString("fromHome").toBoolean()
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (fromHome == null) {
            return View(context)
        }
        val loading = fromHome!!
        activity?.also { fragmentActivity ->
            if (loading) {
                // If no camera is available, nothing starts and the flag stays true, so a later
                // view creation tries again.
                Zoomer.current().camera?.also { featuredControl ->
                    fromHome = false
                    CameraInitializer(
                        fragmentActivity,
                        viewModel,
                        viewLifecycleOwner
                    ).start(featuredControl)
                }
            } else {
                LoaderController.hideLoader()
                BalanceInitializer.getInstance(fragmentActivity).cancelSession()
            }
        }
        return View(context)
    }
}
