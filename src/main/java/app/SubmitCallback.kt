package app

import com.google.gson.Gson
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController

/**
 * The delivery address typed in was found: it becomes the onboarding's delivery address, which
 * goes to the service (INSERT_DOMICILE_DATA); the answer opens the next step.
 */
class SubmitCallback(private val step: DomicileAddressStep) : (AddressResponse) -> Unit {
    override fun invoke(found: AddressResponse) {
        val form = step.viewModel.formState
        val session = CardSession.getInstance().value.session ?: return
        val domicile = Domicile(
            step.domicileMatchesResidence,
            DomicileRecord(
                form.city, form.province, session.anagraphicDataObject?.residenceAddress?.country, found.address?.toponym,
                found.address?.street ?: form.address, found.address?.number ?: form.civic, found.address?.zipCode ?: form.cap
            )
        )
        session.domicileDataObject = domicile
        val sessionId = session.sessionId ?: return
        LoaderController.showLoader()
        val request = DomicileRequest(o.OnboardingOperation.INSERT_DOMICILE_DATA.name, sessionId, CardSession.getInstance().value.user?.userId.toString(), domicile)
        OnboardingService.send(Gson().toJsonTree(request) as JsonObject, {
            LoaderController.hideLoader()
            step.onSuccessResponse(it)
        }, {
            LoaderController.hideLoader()
            step.onErrorResponse(it)
        })
    }
}
