/*
 * Shows the loader, then requests personal data keyed by the stored fiscal code, with the birth
 * date and names as query parameters. Success goes through PersonalDataSource.SuccessCallback,
 * with the state's codeHolder, to PersonalDataResponseHandler; failure goes to
 * PersonalDataFailureHandler.
 */
package o

import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.Logger
import kotlin.jvm.internal.Lambda

internal class PersonalDataRequestAction(val loader: AddressLoader) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        //start loader
        val activity = LoaderController.currentActivity()
        if (activity != null) {
            activity.runOnUiThread(LoaderController.Companion.ShowLoader(activity))
        } else {
            Logger.error("Initialize loader calling initLoader() function in app's activity creation")
        }
        //get personal info data
        val code = loader.state.codeHolder
        val onDone = PersonalDataResponseHandler(this)
        val onFailure = PersonalDataFailureHandler(this)
        val personalData = UserDataStore.config().value.personalData
        // Missing personal data or missing fields become empty strings, so the request is still
        // sent with empty values.
        val fiscalCode = personalData?.fiscalCode.orEmpty()
        val string = personalData?.birthDate.orEmpty()
        // Only spaces are escaped, so the name "Anna Maria" becomes "Anna%20Maria"; the fiscal
        // code is appended unchanged.
        val firstName =
            personalData?.name.orEmpty().replace(" ", "%20")
        val lastName =
            personalData?.surname.orEmpty().replace(" ", "%20")
        val birthDate = DateFormatter.convert(string, "yyyy-MM-dd", "dd/MM/yyyy")
        val concat =
            fiscalCode + "?birthDate=$birthDate&firstName=$firstName&lastName=$lastName"
        PersonalDataService().fetch(concat,
            PersonalDataSource.SuccessCallback(code, onDone),
            PersonalDataSource.FailureCallback(onFailure)
        )
    }
}
