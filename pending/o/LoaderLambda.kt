/*
 * Error callback for the cities request: stores a CitiesResponse over an empty TreeMap in place of
 * a result, sets the camera view and hides the loader.
 */
package o

import android.view.View
import it.albelor.base.controllers.LoaderController
import java.util.TreeMap

internal class LoaderLambda(
    private val quirks: RegistrationFragment,
    private val view: View
) : Function1<RequestError, Unit> {

    override fun invoke(imageProxy: RequestError) {
        quirks.setImageResult(CitiesResponse(TreeMap()))
        quirks.setCameraView(view)
        LoaderController.hideLoader()
    }
}
