package o

import it.albelor.base.controllers.LoaderController

/**
 * Same ordering as the success handler, so the loader never stays visible after a failure.
 */
class SafePanFailureHandler(private val delegate: (Any?) -> Any) :
  (Any?) -> Any {
  override fun invoke(failure: Any?): Any {
    // stop the loader on the UI thread before handing the result on
    LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
    delegate.invoke(failure)
    return Unit
  }
}
