/*
 * Stateless singleton callback that hides the shared loader, ignoring its single argument.
 */
package profile

import it.albelor.base.controllers.LoaderController
import kotlin.jvm.internal.Lambda

object DismissLoaderAction : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(o1: Any?): Any? {
        LoaderController.hideLoader();
        return Unit
    }
}
