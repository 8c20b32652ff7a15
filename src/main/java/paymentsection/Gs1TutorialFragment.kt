/*
 * Shows a GS1 barcode tutorial screen. It inflates its layout and fills the two barcode
 * explanation labels from string resources. Either the close icon or the confirm button leaves the
 * screen by navigating up in the navigation graph.
 */
package paymentsection


import o.TextFormatter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import it.albelor.paymentsection.R

internal class Gs1TutorialFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ps_fragment_gs1_tutorial, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireView() can be called here because onViewCreated runs after onCreateView has
        // returned the inflated view.
        requireView().apply {
            findViewById<TextView>(R.id.tutorial_gs1_text_barcode_1).text =
                getText(R.string.manual_payment_tutorial_barcode_1)
            findViewById<TextView>(R.id.tutorial_gs1_text_barcode_2).text =
                getText(R.string.manual_payment_tutorial_barcode_2)
        }

        // Both exits behave the same way: navigateUp returns to whichever destination opened this
        // screen.
        requireView().findViewById<ImageView>(R.id.close_iv).setOnClickListener {
            findNavController().navigateUp()
        }

        requireView().findViewById<Button>(R.id.tutorial_gs1_confirm_button).setOnClickListener {
            findNavController().navigateUp()
        }

        // These assignments run last, so the labels end up showing the strings passed through
        // TextFormatter.format with a null second argument.
        requireView().findViewById<TextView>(R.id.tutorial_gs1_text_barcode_1).text =
            TextFormatter.format(getString(R.string.manual_payment_tutorial_barcode_1), null)
        requireView().findViewById<TextView>(R.id.tutorial_gs1_text_barcode_2).text =
            TextFormatter.format(getString(R.string.manual_payment_tutorial_barcode_2), null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
