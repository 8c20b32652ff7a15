/*
 * Failure callback that ignores the result's contents, hides the loader and reveals the card error
 * view inside the root view.
 */
package app

import android.view.View
import it.albelor.base.controllers.LoaderController
import it.albelor.profile.R

internal class CallKoHandler(private val rootView: View) : (DocumentResult) -> Unit {

    override fun invoke(result: DocumentResult) {
        LoaderController.hideLoader()
        rootView.findViewById<View>(R.id.profile_card_call_ko_view).visibility = View.VISIBLE
    }
}
