package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import it.albelor.refund_section.R
import androidx.activity.OnBackPressedCallback

class IbanFeedbackFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.fragment_refund_iban_feedback, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The override is left empty, so pressing back on this screen does nothing and the only
        // way out is the button below.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                //BACK DISABLED -> do nothing
            }
        }

        // Registered with the view as lifecycle owner, so back presses are swallowed only
        // while the view is at least started, and the registration ends when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        val autoreturnBtn = requireView().findViewById<Button>(R.id.iban_feedback_btn)
        autoreturnBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // A new feedback screen is created on every tap, using the activity rather than
                // the fragment as its context.
                FeedbackScreen.create(requireActivity()).show()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
