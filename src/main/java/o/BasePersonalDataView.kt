package o

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.CardSession
import app.OnboardingFlowHelper
import app.OnboardingService
import app.ResidenceAddress
import app.UserData
import com.google.gson.Gson
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController
import it.albelor.onboarding.R
import app.getInstance
import app.userInfo
import app.session

/** The personal-data step's state is the onboarding's. */
typealias PersonalDataViewModel = app.OnboardingViewModel

/** The onboarding's screens, by the names its steps give them. */
typealias OnboardingConstants = Screen

/** The tax code check's answer (/wrapper/ncp/checkTaxCode): the gender and the birth (date, city, province) that the code gives. */
data class TaxCodeDetails(val gender: String? = null, val birth: BirthData? = null)

/**
 * The personal-data step's base: the onboarding's flow with what the step shows and confirms, its
 * [presenter]: the user's data as the onboarding keeps them (the session's anagraphic data, which
 * the tax code check filled in) and the [Interactor] that checks the user's residence and sends the
 * data on (INSERT_ANAGRAPHIC_DATA).
 */
open class BasePersonalDataView(activity: FragmentActivity, osViewModel: PersonalDataViewModel, viewLifecycleOwner: LifecycleOwner) :
    OnboardingFlowHelper(activity, osViewModel, viewLifecycleOwner) {

    val presenter = Presenter()

    inner class Presenter {
        /** Name, surname and tax code. */
        val userData: BirthData = CardSession.getInstance().value.session?.anagraphicDataObject?.birth ?: BirthData()

        /** What the user's tax code tells. */
        val token = Token(TaxCodeDetails(userData.gender, userData))

        val interactor = Interactor()
    }

    class Token(val details: TaxCodeDetails?)

    inner class Interactor {
        /** The check of the user's residence (/wrapper/ncp/addresses), once answered. */
        var addressResponse: AddressResponse? = null

        /** Checks the residence of the user's profile: the user goes to [success], a refused check to [failed]. */
        fun confirm(success: (UserData) -> Unit, failed: (ErrorResponse) -> Unit) {
            val user = CardSession.getInstance().value.userInfo ?: return failed(ErrorResponse())
            val street = Uri.encode(user.homeAddress ?: "")
            core.GeoService().getAddresses("?city=${Uri.encode(user.homeCity ?: "")}&zipCode=${Uri.encode(user.homeZipCode ?: "")}&street=$street", {
                addressResponse = it
                success(user)
            }, failed)
        }
    }

    /** The residence found is a real address of the user's city and street. */
    fun checkAddress(user: UserData): Boolean = presenter.interactor.addressResponse?.let { isAddressValid(it) } == true

    /** The residence found joins the personal data, which go to the onboarding service; its answer opens the next step. */
    fun confirmAddress(user: UserData) {
        val address = presenter.interactor.addressResponse?.address
        val session = CardSession.getInstance().value.session ?: return LoaderController.hideLoader()
        val data = session.anagraphicDataObject ?: AnagraphicData().also { session.anagraphicDataObject = it }
        // the province of the residence, with its code, from the backend's geography
        core.GeoService().getProvinces({ provinces ->
            data.residenceAddress = ResidenceAddress(
                app.City(name = user.homeCity), provinces.firstOrNull { it.name.equals(user.homeProvince, true) } ?: app.Province(name = user.homeProvince),
                address?.number, address?.street, app.Country(name = user.homeCountry), address?.toponym, address?.zipCode
            )
            val request = app.OSAnagraphicDataRequest(OnboardingOperation.INSERT_ANAGRAPHIC_DATA.name, session.sessionId, session.crsmId, data)
            OnboardingService.send(Gson().toJsonTree(request) as JsonObject, {
                LoaderController.hideLoader()
                handleResponse(it)
            }, {
                LoaderController.hideLoader()
                handleError(it)
            })
        }, {
            LoaderController.hideLoader()
            handleError(it)
        })
    }

    /** The tax code isn't valid. */
    fun showCodeError() {
        LoaderController.hideLoader()
        DialogHelper.showErrorDialog(activity, ErrorDialogConfig(
            activity.getString(R.string.invalid_fiscal_code_error_popup_title),
            activity.getString(R.string.invalid_fiscal_code_error_popup_body), IconType.RED_X
        ))
    }
}
