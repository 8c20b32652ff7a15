/*
 * Shows the expired-onboarding screen, whose single back button sends the user home through
 * AppNavigator.
 */
package o

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import it.albelor.onboarding.R

class ExpiredFragment : Fragment(R.layout.layout_os_onboarding_expired) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btn_back_to_home).apply {
            setOnClickListener {
                // A click after the fragment has left its activity finds no activity and does
                // nothing.
                activity?.let {
                    AppNavigator.getInstance(it).navigateHome()
                }
            }
        }

    }
}
