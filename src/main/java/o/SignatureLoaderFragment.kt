/*
 * Fragment that only inflates the signature loader layout; its onViewCreated adds nothing beyond
 * the base class call.
 */
package o

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import it.albelor.onboarding.R

class SignatureLoaderFragment : Fragment(R.layout.layout_obd_signature_loader) {

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
    }

}
