/*
 * Handles a cities response: hides the loader, stores the response in the fragment, copies the
 * fragment's city list into Configurator, then sets the camera view.
 */
package o

import android.view.View
import it.albelor.base.controllers.LoaderController

internal class CachedImageHandler(
    private val quirks: RegistrationFragment,
    private val view: View
) : (CitiesResponse) -> Unit {

    override fun invoke(image: CitiesResponse) {
        LoaderController.hideLoader()
        quirks.setImageResult(image)
        Configurator.getInstance().cities = quirks.getCityList()
        quirks.setCameraView(view)
    }
}
