package o

import android.app.Activity
import it.albelor.base.controllers.LoaderController
import kotlin.jvm.internal.Lambda

internal class PersonalDataFailureHandler(val loader: PersonalDataRequestAction) :
    Lambda<Unit>(1), (ProxyResponse) -> Unit {
    /**
     * The loader is dismissed first so the popup or failure handling is never covered by it.
     */
    override fun invoke(response: ProxyResponse) {
        run { LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader) }
        // Only codes containing the IXMETOR_WR_05_000 value get the personal-data error popup; any
        // other failure goes to the generic failure path.
        val fiscalCodeNotValid = response.code?.let { it.takeIf { it.contains(AssembleBatchPurchase.IXMETOR_WR_05_000.value, false) } }
        if (fiscalCodeNotValid != null) {
            val popup = ErrorPopup.create(loader.loader.activity)
            val listener = ForYouViewStorage(loader.loader.activity as Activity)
            popup.show(Ranges.ONBOARDING_KO_PERSONAL_DATA, listener)
        } else {
            loader.loader.handleFailure()
            ErrorPopup.create(loader.loader.activity).dismiss()
        }
    }
}
