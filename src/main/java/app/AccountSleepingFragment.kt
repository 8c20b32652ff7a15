/*
 * Shows the account-sleeping screen: its button calls PasswordValidator.write, and back presses
 * are swallowed while the view exists. Views come from a per-fragment cache that onDestroyView
 * empties.
 */
package app

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import it.albelor.profile.R
import androidx.activity.OnBackPressedCallback
import java.util.HashMap

class AccountSleepingFragment : Fragment(R.layout.fragment_account_sleeping) {

    private var viewCache: HashMap<Int, View?>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findCachedViewById(R.id.set_password_btn) as Button).setOnClickListener {
            PasswordValidator().write(requireContext(), "")
        }

        //Disabilito il tasto indietro
        val onBackPressedCallback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {}
            }
        // Bound to viewLifecycleOwner, so the callback goes away with the view and a recreated
        // view registers only one.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )
    }

    // Finds a view of the fragment's layout once and keeps it until onDestroyView
    private fun findCachedViewById(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var found = cache[id]
        // A null result is stored too, but is looked up again on the next call.
        if (found == null) {
            // Before the view exists or after it is destroyed, nothing is cached and null is
            // returned.
            val root = view ?: return null
            found = root.findViewById(id)
            cache[id] = found
        }
        return found
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing stops views from the old hierarchy being returned after the view is recreated.
        viewCache?.clear()
    }
}
