/*
 * Shows the result screen for an operation stopped by the antifraud check, choosing the title,
 * description and icon from the "operation" argument. BONIFICO_BLACK and BONIFICO_WHITE share a
 * title and icon and differ only in the description. Any other value shows the profile-blocked
 * texts and also clears fields of the shared TheState and the activity's ResultViewModel. The
 * goToHome button decides where to go from the same value: the two BONIFICO cases try to return to
 * a card management destination, and every other case closes through NavigationHelper.
 */
package o

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ixmetor.albelor.R

/** The operation blocked by the antifraud check (destination antifraudOperationResult). */
class AntifraudOperationResultFragment : Fragment(R.layout.antifraud_block_operation_layout) {

    /**
     * Holds the "operation" argument, or an empty string when there are no arguments or no such
     * key; the click listener reads it later, so it must be set before the branches below run.
     */
    private var operation: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { bundle: Bundle ->
            operation = bundle.getString("operation") ?: ""
        }
        if (operation == LazyValue.BONIFICO_BLACK.value) {
            // The title view is looked up in the activity's layout, not this fragment's view, so
            // the text is only set when both the activity and the view exist.
            val title = activity?.findViewById<TextView>(it.albelor.pci.R.id.left_title)
            title?.let { titleView ->
                titleView.text = getString(it.albelor.pci.R.string.label_antifraud_bonifico)
            }
            val description = requireView().findViewById<TextView>(R.id.description)
            description.text = getString(it.albelor.pci.R.string.antifraud_bonifico_black)
            val icon = requireView().findViewById<ImageView>(R.id.ic_padlock)
            icon.setImageResource(it.albelor.pci.R.drawable.ic_exclamation_mark)
        } else if (operation == LazyValue.BONIFICO_WHITE.value) {
            val title = activity?.findViewById<TextView>(it.albelor.pci.R.id.left_title)
            title?.let { titleView ->
                titleView.text = getString(it.albelor.pci.R.string.label_antifraud_bonifico)
            }
            val description = requireView().findViewById<TextView>(R.id.description)
            description.text = getString(it.albelor.pci.R.string.antifraud_bonifico_white)
            val icon = requireView().findViewById<ImageView>(R.id.ic_padlock)
            icon.setImageResource(it.albelor.pci.R.drawable.ic_exclamation_mark)
        } else {
            val title = activity?.findViewById<TextView>(it.albelor.pci.R.id.left_title)
            title?.let { titleView ->
                titleView.text = getString(it.albelor.pci.R.string.temporary_block)
            }
            val description = requireView().findViewById<TextView>(R.id.description)
            description.text = getString(it.albelor.pci.R.string.antifraud_profile_blocked)
            val icon = requireView().findViewById<ImageView>(R.id.ic_padlock)
            icon.setImageResource(it.albelor.pci.R.drawable.ic_profile_blocked)

            // The profile is blocked: drop the shared state and reset the result view model
            val theState = TheState.instance
            // Only this fallback branch nulls these three TheState fields and resets
            // ResultViewModel; the two BONIFICO branches leave both untouched.
            theState.callback = null
            theState.theList = null
            theState.state = null
            // Because the provider is scoped to the activity, this is the same instance other
            // fragments of that activity get, so resetState affects them too.
            val resultViewModel = ViewModelProvider(activity!!).get(ResultViewModel::class.java)
            resultViewModel.resetState()
        }
        val goToHomeBtn = requireView().findViewById<Button>(R.id.goToHome)
        goToHomeBtn.setOnClickListener {
            activity?.let { activity ->
                if (operation == LazyValue.BONIFICO_BLACK.value || operation == LazyValue.BONIFICO_WHITE.value) {
                    // Go back to the card management screen if it is on the back stack
                    var popped = false
                    val navController = NavigationHelper.getInstance(activity).navController
                    // With inclusive false, cardManagementFragment stays on the stack as the top
                    // entry; navigateUp runs only if that pop returned true, since &&
                    // short-circuits, and both must succeed to count as handled.
                    if (navController.popBackStack(R.id.cardManagementFragment, false) && navController.navigateUp()) {
                        popped = true
                    } else {
                        val navController = NavigationHelper.getInstance(activity).navController
                        // The same attempt is repeated with cardManagementFragmentFromMenu when
                        // the first destination was not found or navigateUp returned false.
                        if (navController.popBackStack(
                                R.id.cardManagementFragmentFromMenu,
                                false
                            ) && navController.navigateUp()
                        ) {
                            popped = true
                        }
                    }
                    // If neither destination could be reached, close() is the fallback, the same
                    // action the non-BONIFICO path takes directly.
                    if (popped == false) {
                        NavigationHelper.getInstance(activity).close()
                    }
                } else {
                    NavigationHelper.getInstance(activity).close()
                }
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
