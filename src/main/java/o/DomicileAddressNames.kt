package o

import android.content.Context
import app.DomicileAddressStep
import app.DomicileRequest
import app.OnboardingService
import app.onErrorResponse
import app.onSuccessResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController
import app.getInstance
import app.session

// The delivery address step (app/DomicileAddressStep.kt) as o/DomicileAddressCallback.kt names it and
// what it reaches: the onboarding in progress, the once-per-tap guard, the request that sends the address.

typealias DomicileAddressForm = DomicileAddressStep
typealias Domicile = app.Domicile
typealias DomicileRecord = app.DomicileRecord

val DomicileAddressStep.province get() = selectedProvince
val DomicileAddressStep.municipality get() = selectedCity
val DomicileAddressStep.streetNumber get() = civicValue
val DomicileAddressStep.context: Context get() = activity

/** The onboarding in progress (the card purchase's session). */
object RegistrationSession {
    val instance get() = CardSession.getInstance().value
}

var CardSession.registration
    get() = session
    set(value) {
        session = value
    }

typealias FlowLauncher = OperationGuard

val OperationGuard.defaultFlow get() = OperationGuard.DEFAULT

fun OperationGuard.launch(type: Int, activity: android.app.Activity, showLoader: Boolean, checkSession: Boolean, silent: Boolean, operation: () -> Unit, code: Int) =
    execute(type, activity, showLoader, checkSession, silent, operation, code)

/**
 * Sends [domicile], the delivery address of the onboarding in progress, to the service
 * (INSERT_DOMICILE_DATA); the answer opens the next step.
 */
class DomicileConfirmAction(private val form: DomicileAddressForm, private val domicile: Domicile) : () -> Unit {
    override fun invoke() {
        val sessionId = CardSession.getInstance().value.session?.sessionId ?: return
        LoaderController.showLoader()
        val request = DomicileRequest(OnboardingOperation.INSERT_DOMICILE_DATA.name, sessionId, CardSession.getInstance().value.user?.userId.toString(), domicile)
        OnboardingService.send(Gson().toJsonTree(request) as JsonObject, {
            LoaderController.hideLoader()
            form.onSuccessResponse(it)
        }, {
            LoaderController.hideLoader()
            form.onErrorResponse(it)
        })
    }
}
