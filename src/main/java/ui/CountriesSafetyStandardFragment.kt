/*
 * Shows the countries safety-standard box, whose primary button goes back as if the back key were
 * pressed.
 */
package ui

import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.fragment.app.Fragment

import com.ixmetor.albelor.R

class CountriesSafetyStandardFragment : Fragment(R.layout.fragment_card_settings_countries_safety_stantard) {

    private var primaryButton: Button? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        primaryButton = view.findViewById(R.id.countries_safety_standard_box_btn_primary)
        primaryButton?.setOnClickListener {
            // A null activity, as after detaching, makes the tap do nothing.
            activity?.onBackPressed()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
