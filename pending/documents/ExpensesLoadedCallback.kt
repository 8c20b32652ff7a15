package documents

import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderControllerHideRunnable

internal class ExpensesLoadedCallback(private val builder: CardDocumentsPresenter) : 
    (List<CardDocument>) -> Unit {

  override fun invoke(call: List<CardDocument>) {

    LoaderController.currentActivity()?.
    runOnUiThread(LoaderControllerHideRunnable)
    // The loader is hidden first, so the list never shows under a spinner.
    builder.showItems(call, "expenses")
  }
}
