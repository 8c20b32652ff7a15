/*
 * Shows the title and HTML description of one FAQ, chosen by the "faqId" fragment argument. The
 * FAQ comes from the SparseArray held in the activity's FaqViewModel. If the entry is already
 * loaded it is drawn at once. Otherwise the fragment observes the list until an update contains
 * that id. Drawing also hides the shared loader.
 */
package o

import android.graphics.PointF
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import it.albelor.assistance.R
import it.albelor.base.controllers.LoaderController

class GuideTextFragment : Fragment() {
    private var faqId: Int? = null
    private lateinit var faqViewModel: FaqViewModel
    private lateinit var faqController: FaqController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.arguments?.let {
            // The argument is stored as a string and parsed here; a non-numeric value makes toInt
            // throw, and a missing one leaves faqId null.
            this.faqId = it.getString("faqId")?.toInt()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_guide_text_layout_lib, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            this.faqViewModel = FaqViewModelProvider.faqViewModel(it)
        }

        context?.let {
            this.faqController = FaqController(it)
        }

        // With a null faqId nothing is drawn and the loader is never hidden, because hideLoader
        // runs only in updateUi.
        this.faqId?.let { id ->
            val faq = this.faqViewModel.faqs.value?.get(id)
            if (faq != null)
                updateUi(faq)
            else
                // the FAQ list is not loaded yet: wait for it
                this.faqViewModel.faqs.observe(viewLifecycleOwner, Observer<SparseArray<FaqDetail>> { faqs ->
                    faqs?.get(id)?.let { updateUi(it) }
                })
        }
    }

    private fun updateUi(faq: FaqDetail) {
        faq.serviceText?.title?.let { this.requireView().findViewById<TextView>(R.id.title).text = it }
        faq.serviceText?.description?.let {
            this.requireView().findViewById<TextView>(R.id.description).text =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
                    } else {
                        Html.fromHtml(it)
                    }
        }
        // Runs after whichever of title and description are present have been set; a missing
        // serviceText still hides the loader.
        LoaderController.hideLoader()
    }
}
