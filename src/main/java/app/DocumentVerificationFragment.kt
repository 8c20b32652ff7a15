/*
 * Shows a document-verification failure screen. A flag set through the companion picks one of two
 * layouts at inflation. After inflation, two text views are filled with formatted HTML strings,
 * and one span in each is made tappable. One span opens an email chooser for the documents support
 * address. The other goes back one screen and turns off NavigationManager's transfer flag.
 */
package app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import it.albelor.base.R

class DocumentVerificationFragment : BaseDocumentFragment() {
    private lateinit var subtitleView: TextView
    private lateinit var bottomDescView: TextView
    /**
     * This flag is read only in onCreateView, so setBankTransfer must run before the view is
     * created; a new instance starts at false.
     */
    private var bankTransfer = false
    /**
     * Both layouts need docVerificationHeadSubtitle and docVerificationBottomDesc, because
     * onViewCreated looks both up without a null check.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(if (bankTransfer) R.layout.document_verification_fragment_bank_transfer else R.layout.document_verification_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subtitleView = view.findViewById(R.id.docVerificationHeadSubtitle)
        bottomDescView = view.findViewById(R.id.docVerificationBottomDesc)
        subtitleView.text = HtmlFormatter.format(getString(R.string.doc_verification_fail_2), null)
        bottomDescView.text = HtmlFormatter.format(getString(R.string.doc_verification_fail_3), null)
        val email = getString(R.string.document_verification_email)
        val supportText = getString(R.string.support_text)
        // The email string marks which text is tappable. The handler builds a mailto SENDTO intent
        // with a subject and recipient and opens it through a chooser, and it does nothing if the
        // fragment is detached.
        HtmlFormatter.setClickable(subtitleView, email) {
            val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "documents@support.example", null))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.mooney_card_documents))
            emailIntent.putExtra(Intent.EXTRA_TEXT, "")
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("documents@support.example"))
            emailIntent.let { intent -> activity?.startActivity(Intent.createChooser(intent, "Send email...")) }
        }

        HtmlFormatter.setClickable(bottomDescView, supportText) {
            // Checking activity at click time stops the requireActivity calls below from throwing
            // after the fragment has been detached.
            activity?.let {
                NavigationManager.get(requireActivity()).navController.navigateUp()
                NavigationManager.get(requireActivity()).isTransferEnabled = false
            }
        }
    }

    companion object {
        // Selects the bank-transfer layout when true, the normal layout when false.
        @JvmStatic
        fun setBankTransfer(fragment: DocumentVerificationFragment, bankTransfer: Boolean) {
            fragment.bankTransfer = bankTransfer
        }
    }
}
