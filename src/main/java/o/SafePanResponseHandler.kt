package o

import it.albelor.base.controllers.LoaderController

/**
 * The loader is hidden before the delegate runs, so the delegate's navigation is not covered by
 * it.
 */
class SafePanResponseHandler(private val delegate: (Any?) -> Any) :
  (Any?) -> Any {
  override fun invoke(response: Any?): Any {
    // stop the loader on the UI thread before handing the response on
    LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
    delegate.invoke(response)
    return Unit
  }
}
