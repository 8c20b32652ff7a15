/*
 * Builds a "more info" tutorial screen from a title, a close-button flag and a page type, then
 * inflates the matching content layout into a stub. onCreate reads these values first from the
 * activity-wide TagBundle and then lets non-empty fragment arguments override them. onCreateView
 * uses the resolved fields, so onCreate must run first. onDestroy clears the shared TagBundle
 * values unless the activity is only being recreated for a configuration change.
 */
package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import it.albelor.tutorial.R

class MoreInfoFragment : Fragment() {

    private var tagBundle: TagBundle? = null

    private var pageType : PageType? = null
    private var pageTitle: String = ""
    private var showClose: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tagBundle = TagBundle.forActivity(requireActivity())
        pageType = tagBundle?.pageType?.value?.value
        // An empty or missing title falls back to the generic "more info" string resource.
        pageTitle = tagBundle?.pageTitle?.value?.value?.takeIf { it.isNotEmpty() } ?: getString(R.string.label_more_info)
        // With no value in the bundle, the close button is shown by default.
        showClose = tagBundle?.showClose?.value?.value ?: true

        // Any non-empty argument bundle replaces the page type and title from the TagBundle and
        // always forces the close button on.
        arguments?.takeIf {
            it.size() > 0
        }?.let {
            pageType = it.get("tutorialPageMoreInfo") as PageType
            pageTitle = it.get("tutorialPageTitle").toString()
            showClose = true
        }


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.ts_more_info_tutorial_fragment, container, false)

        val toolbarLeftTitle = rootView.findViewById<TextView>(R.id.toolbar_left_title)
        toolbarLeftTitle.text = pageTitle

        val toolbarClose = rootView.findViewById<ImageView>(R.id.toolbar_close)
        toolbarClose.visibility = if(showClose.not()) View.GONE else View.VISIBLE
        toolbarClose.setOnClickListener {
            // Closing pops back through the navigation graph instead of finishing the activity.
            findNavController().navigateUp()
        }

        val stub: ViewStub = rootView.findViewById(R.id.spMoreInfoViewStub)

        // A null or unlisted page type falls back to the digital receipt layout.
        val pageRes = when (pageType) {
            PageType.RECEIPT -> R.layout.ts_digital_receipt_tutorial_more_info
            PageType.FAST_CHARGE -> R.layout.ts_fast_recharge_tutorial_more_info
            PageType.SHOT_AND_PAY -> R.layout.ts_shot_and_pay_tutorial_more_info
            PageType.PAGO_PA -> R.layout.ts_pago_pa_tutorial_more_info
            PageType.ALBELOR_CARD -> R.layout.ts_albelor_card_tutorial_more_info
            else -> R.layout.ts_digital_receipt_tutorial_more_info
        }

        // The layout resource must be set before inflate(); the stub is then replaced by that
        // page's content.
        stub.layoutResource = pageRes
        stub.inflate()

        return rootView
    }

    override fun onDestroy() {
        // During a rotation these values are kept so the recreated fragment reads them again. On a
        // real exit they are nulled so a later screen does not inherit them.
        tagBundle?.takeIf { activity?.isChangingConfigurations != true }?.let {
            it.pageType.value.value = null
            it.pageTitle.value.value = null
            it.showClose.value.value = null
        }
        super.onDestroy()
    }
}
