/*
 * Ignores its single argument, hides the loader and, only if the fragment still has an activity,
 * shows the bill preview screen.
 */
package o

import it.albelor.base.controllers.LoaderController
import kotlin.jvm.internal.Lambda

/**
 * Chiude il loader e apre l'anteprima del bollettino.
 */
internal class LoaderStarter(private val fragment: BillPaymentFragment) : Lambda<Unit>(1),
    Function1<Any, Unit> {
    override fun invoke(it: Any) {
        LoaderController.hideLoader()

        fragment.activity?.let { activity -> ScreenRouter.get(activity).show(Screen.BILL_PREVIEW) }
    }
}
