package documents

import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.HideLoader

// Hides the loader and shows the error, if one came back
internal class AccountStatementErrorCallback(private val builder: CardDocumentsPresenter) : 
    (ApiError?) -> Unit {

  override fun invoke(call: ApiError?) {

    // The loader is hidden before the null check, so it goes away even when no error came back.
    LoaderController.currentActivity()?.
    runOnUiThread(HideLoader)
    when (call) {
      null -> return
      else -> builder.showError(call)
    }
  }
}
