/*
 * Shows the account-blocked screen and makes its two assistance number labels tappable. Each tap
 * reads a number from a string resource and hands it to PhoneDialer to dial.
 */
package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import it.albelor.profile.R

class AccountBlockedByAdminFragment() : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_account_blocked_by_admin, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.italy_number).setOnClickListener {
            // A click can arrive after the fragment has been detached, when context is null; the
            // tap is then ignored instead of dialing.
            val context = this.context
            if (context != null) {
                val number = getString(R.string.assistance_italy_number)
                PhoneDialer.dial(context, number)
            }
        }

        // Same flow as above, but reading the foreign-countries number resource.
        view.findViewById<TextView>(R.id.foreign_countries_number).setOnClickListener {
            val context = this.context
            if (context != null) {
                val number = getString(R.string.assistance_foreign_number)
                PhoneDialer.dial(context, number)
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
