package app

import it.albelor.base.controllers.LoaderController
import o.BirthData
import o.NavigationListener
import o.Navigator
import o.Screen

/**
 * The service asks for the personal data next: the user's tax code is checked
 * (/wrapper/ncp/checkTaxCode), and what it tells (gender, birth date and place) joins the user's
 * name, surname and tax code in the session's anagraphic data; then the step that shows them for
 * confirmation opens.
 */
class AnagraphicDataCallback(private val flow: OnboardingFlowHelper) : () -> Unit {
    override fun invoke() {
        val user = CardSession.getInstance().value.userInfo ?: return flow.handleError(null)
        LoaderController.showLoader()
        core.GeoService().checkTaxCode(user.fiscalCode, { details ->
            LoaderController.hideLoader()
            val birth = details.birth
            val session = CardSession.getInstance().value.session
            val data = session?.anagraphicDataObject ?: AnagraphicData().also { session?.anagraphicDataObject = it }
            data.birth = BirthData(user.name, user.surname, user.fiscalCode, details.gender, birth?.date, birth?.city, birth?.prov, birth?.country)
            Navigator.getInstance(flow.activity).navigateTo(Screen.ONBOARDING_CONFIRM_PERSONAL_DATA, NavigationListener(flow.activity))
        }, {
            LoaderController.hideLoader()
            // A tax code that the registry doesn't find has the personal data typed in by hand.
            if (it.code?.contains(o.ErrorCode.IXMETOR_WR_05_000.value) == true)
                Navigator.getInstance(flow.activity).navigateTo(Screen.ONBOARDING_KO_PERSONAL_DATA, NavigationListener(flow.activity))
            else flow.handleError(it)
        })
    }
}
