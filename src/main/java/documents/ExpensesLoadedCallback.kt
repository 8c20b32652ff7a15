/*
 * Hides the loader on the current activity, if there is one, and gives the loaded documents to the
 * presenter as "expenses" items.
 */
package documents

import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.HideLoader

internal class ExpensesLoadedCallback(private val builder: CardDocumentsPresenter) : 
    (List<CardDocument>) -> Unit {

  override fun invoke(call: List<CardDocument>) {

    LoaderController.currentActivity()?.
    runOnUiThread(HideLoader)
    builder.showItems(call, "expenses")
  }
}
