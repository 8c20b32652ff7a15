/*
 * Shows OCR instructions. The continue button opens the onboarding document-type screen with a
 * dialog listener, and back presses are swallowed for as long as the view lifecycle lasts.
 */
package o

import android.widget.Button
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import it.albelor.onboarding.R
import o.Screen as DocumentType

class OcrInstructionsFragment : Fragment(R.layout.layout_os_ocr_instructions) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val continueButton = view.findViewById<Button>(R.id.continueWithOcrButton)
        continueButton.setOnClickListener {
            // A tap does nothing if the fragment is no longer attached to an activity.
            activity?.let { ctx ->
                DialogHelper.getInstance(ctx).showOnboarding(
                    DocumentType.ONBOARDING_DOCUMENT_TYPE,
                    ActionDialogListener(ctx))
            }
        }

        // Back presses are consumed and ignored on this screen
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { }
    }
}
