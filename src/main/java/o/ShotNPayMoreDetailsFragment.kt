/*
 * Shows a partner's summary, description and logo, taking the partner from the search-result
 * holder's live data. onCreate stores that value in companion state. onCreateView inflates the
 * layout and fills the views only when a value is present. onDestroyView releases the view
 * references.
 */
package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import it.albelor.paymentsection.R
import java.io.Serializable

class ShotNPayMoreDetailsFragment : Fragment() {

    companion object {
        /**
         * Companion fields are shared by every instance of this fragment.
         */
        private var findOutText: TextView? = null
        private var partnerText: TextView? = null
        private var constraints: PartnerInfo? = null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an attached activity, the stored partner is left unchanged.
        val context = activity ?: return
        constraints = CameraXLambdas.getSearchResultHolder(context)
            .liveData.value?.value
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.ps_fragment_shot_n_pay_more_details, container, false)
        findOutText = root.findViewById(R.id.fragment_parent_findout)
        partnerText = root.findViewById(R.id.fragment_partner_text)
        val logo: ImageView = root.findViewById(R.id.fragment_partner_logo)
        // With no partner, the logo and back image keep their layout visibility.
        constraints?.let {
            // A null summary or description becomes empty text.
            partnerText?.text = TextFormat.format(it.summary ?: "", null)
            findOutText?.text = TextFormat.format(it.description ?: "", null)
            logo.visibility = View.VISIBLE
            o.DeviceQuirks.read(it.imagePath, logo)
            root.findViewById<View>(R.id.backImage).visibility = View.VISIBLE
        }
        return root
    }

    class Details(
        var first: String?,
        var second: String?
    ) : Serializable {
        private constructor() : this(null, null)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the companion does not keep views of a torn-down layout.
        findOutText = null
        partnerText = null
        cache?.clear()
    }

    private var cache: HashMap<Any, Any>? = null
}
