package app

import it.albelor.base.controllers.LoaderController
import o.BirthData
import o.ErrorResponse
import o.NavigationListener
import o.Navigator
import o.Screen
import o.TaxCodeDetails

/** The personal data form that the tax code check reads. */
typealias UserFormController = o.UserFormController

/** The tax code check's failure, as `FiscalCodeLookup` reads it. */
typealias FiscalCodeResponse = ErrorResponse

/** The tax code typed in by hand is checked with its birth date and names (/wrapper/ncp/checkTaxCode). */
fun core.GeoService.verifyFiscalCode(urlParam: String, onResponse: (TaxCodeDetails) -> Unit, onFailure: (ErrorResponse) -> Unit) =
    checkTaxCode(urlParam, onResponse, onFailure)

/**
 * The typed tax code is valid and matches the typed data: what it tells (gender, birth date and
 * place) joins the typed name, surname and tax code in the session's anagraphic data, and the
 * step that shows them for confirmation opens.
 */
internal class FiscalCodeSuccess(private val lookup: FiscalCodeLookup) : (TaxCodeDetails) -> Unit {
    override fun invoke(details: TaxCodeDetails) {
        LoaderController.hideLoader()
        val typed = lookup.controller.formState.person
        val birth = details.birth
        val session = CardSession.getInstance().value.session
        val data = session?.anagraphicDataObject ?: AnagraphicData().also { session?.anagraphicDataObject = it }
        data.birth = BirthData(typed.name, typed.surname, typed.fiscalCode?.uppercase(), details.gender, birth?.date, birth?.city, birth?.prov, birth?.country)
        val activity = lookup.controller.context as androidx.fragment.app.FragmentActivity
        Navigator.getInstance(activity).navigateTo(Screen.ONBOARDING_CONFIRM_PERSONAL_DATA, NavigationListener(activity))
    }
}

/** "Riprova" closes the dialog: the user corrects the typed data on the same screen. */
object RetryCallback : () -> Unit {
    override fun invoke() {}
}
