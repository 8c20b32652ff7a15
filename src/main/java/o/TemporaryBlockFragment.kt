/*
 * Screen for a temporary block whose only action is a button that sends the user home.
 */
package o

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import it.albelor.onboarding.R

class TemporaryBlockFragment : Fragment(R.layout.layout_os_temporary_block) {
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.go_home_btn)
            ?.setOnClickListener {
                // The home router is resolved from the hosting activity on each click.
                HomeRouter
                    .resolveHomeRouter(requireActivity())
                    .navigateHome()
            }
    }
}
