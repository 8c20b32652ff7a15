package o

import app.userInfo
import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.CardSession
import app.OnboardingFlowHelper
import app.getInstance

// The residence lookup's (o/ItemReceiver.kt) collaborators under the names that it gives them.

typealias OnboardingAddressFlow = OnboardingFlowHelper
typealias Region = app.GeoArea
typealias ProxyResponse = ErrorResponse
typealias OnboardingMessages = Screen
typealias AbortFlow = Navigator

val OnboardingFlowHelper.lifecycleOwner: LifecycleOwner get() = viewLifecycleOwner

/** The geography that the residence is looked up in. */
val OnboardingFlowHelper.services: AddressServices get() = AddressServices(this)

class AddressServices(private val flow: OnboardingFlowHelper) {
    private val state = flow.osViewModel
    val regionRepository = Regions()
    val locationRepository = Locations()
    /** The addresses' check, which the picked candidate is checked again by. */
    val addressReader = AddressClient()

    /** The provinces (/wrapper/ncp/provinces). */
    inner class Regions {
        fun regions(): LiveData<Array<Region>> = MutableLiveData<Array<Region>>().also { regions ->
            core.GeoService().getProvinces({ regions.postValue(it) }, { regions.postValue(emptyArray()) })
        }
    }

    /** The municipalities of the province [code] (core.GeoService.getCities), into the places that the flow matches the residence's city in. */
    inner class Locations {
        /** The municipality of the address typed in. */
        val key get() = flow.pendingAddress?.municipality

        fun fetch(code: String, onError: (ProxyResponse) -> Unit) =
            core.GeoService().getCities(code, { state.provinces.postValue(it.toList()) }, onError)
    }
}

/** The app's session, with the user whose residence is looked up. */
object CaptureCodeResume {
    val instance get() = CardSession.getInstance()
}

val CardSession.cameraInfo get() = userInfo

fun Navigator.Companion.findQuirk(activity: Activity?): Navigator = getInstance(activity)

/** Opens the onboarding's message screen [screen]. */
object ErrorUtil {
    fun showDialog(navigator: Navigator, screen: Screen, listener: NavigationListener?) = navigator.navigateTo(screen, listener)
}

fun ResultListener(activity: Activity?) = NavigationListener(activity)

/** The onboarding service's failure (the data check's host, o/OsDataCallback.kt). */
typealias EnrollmentError = ErrorResponse
