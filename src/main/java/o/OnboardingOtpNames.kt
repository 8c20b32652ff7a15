package o

import android.view.View
import android.app.Activity
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject

// The onboarding's signature code screen (o/OtpFragment.kt) and the purchase's last screen
// (o/OsFinalFeedbackFragment.kt) with their collaborators under the names that their files give them.

/** The onboarding's steps share one state. */
typealias AddPoint = app.OnboardingViewModel

/** A signature point of the contract (o/External.kt's signature points). */
typealias FeaSignature = Signature

/** A screen's adjustment of the OTP base ([BaseOtpFragment.fragmentQuirks]). */
interface Quirk<F : Fragment, T>

/** The session whose user the signature's code was sent to. */
typealias OtpState = UserSession

fun UserSession.Companion.stateLazy(): Lazy<UserSession> = lazyOf(UserSession.instance)

val UserSession.state: app.UserData? get() = user

/** The code screen's second link: the signature's code is sent again. */
fun OtpClickDelegate(controller: app.FeaOtpController): View.OnClickListener = controller.OtpResendClickListener()

typealias BundleEvent = app.AnalyticsEvent

fun Navigator.Companion.bringWidgetToFirst(activity: Activity?): Navigator = getInstance(activity)

fun Navigator.closeOnhome() = navigateToHome()

/** The answer to the purchase's reward: what to do once it is claimed, or when it fails. */
fun ApiCallback(onSuccess: () -> Unit, onFailure: (ErrorResponse, String?) -> Unit): ResponseParser<JsonObject> =
    ResponseParser(JsonObject::class.java, { onSuccess() }, { onFailure(it, it.code) })

/** Claims the reward of the completed purchase (the onboarding service's reward, as the backend replacement serves it). */
fun DefaultRequestSender.getReward(callback: ResponseParser<JsonObject>) =
    send(ApiConstants.BEARER_USER_TOKEN, "/vertical/acme/sm/enrollment/obd/reward/1.0.0", JsonObject(), callback, RequestOptions())
