package app

import android.view.View
import it.albelor.base.controllers.LoaderController

/** The removal screen's confirm button. */
object ConfirmRemoveCard {

    /** Shows the loader and asks the backend to remove the shown card; RemoveCreditCardFragmentDeletionCallback takes the answer. */
    class ClickListener(private val fragment: RemoveCreditCardFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            LoaderController.showLoader()
            CardDeletion.delete(fragment.card, RemoveCreditCardFragmentDeletionCallback(fragment))
        }
    }
}
