package o

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import it.albelor.profile.R

/** The decision on a third party's request is recorded: the screen names it; its button ends the flow. */
open class Psd2AuthorizedFragment(private val description: Int = R.string.psd2_authorized_description) :
    Fragment(R.layout.fragment_psd2_outcome) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.psd2_outcome_description).text =
            getString(description, arguments?.getString("tppName").orEmpty())
        view.findViewById<Button>(R.id.psd2_outcome_button).setOnClickListener { Psd2Navigator.getInstance(activity).show() }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { }
    }
}
