/*
 * Shows the profile-verification screen with two tappable phone numbers, each passed as written,
 * spaces and dots included, to dialPhoneNumber.
 */
package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.ixmetor.albelor.R

class VerifyProfileFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null parent the attach flag has no effect; the inflated root is returned and its
        // XML layout parameters are not applied.
        return inflater.inflate(
            R.layout.fragment_verify_wirecard_profile, null, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are set only when a context exists, and that captured context is used at tap
        // time.
        context?.let { mContext ->
            val italyTextView = requireView().findViewById<TextView>(R.id.italy_number)
            italyTextView.setOnClickListener {
                dialPhoneNumber(mContext, "800.123.456")
            }
            val foreignTextView = requireView().findViewById<TextView>(R.id.foreign_countries_number)
            foreignTextView.setOnClickListener {
                dialPhoneNumber(mContext, "+ 39 0212345678")
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
