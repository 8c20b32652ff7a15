/*
 * Click handler that opens the OBD terms and conditions document with an Italian title, but only
 * when the fragment's activity is non-null.
 */
package o

import android.view.View

class CardTransactionsTermsClickListener(private val fragment: CardTransactionsFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.activity?.let { activity ->
            Navigator.getInstance(activity).openDocument(
                TermsType.TERMS_AND_CONDITIONS_OBD.toString(),
                "Termini e condizioni"
            )
        }
    }
}
