package o

import android.app.Activity

/**
 * The app flow of a session: the activity that hosts the user's screens. Its navigator is the
 * deep-link router's ([AspectRatioLegacyApi21Quirk]), which opens each page under the router's names.
 */
class SessionFlow(val flow: Activity)

/** The session's flow in [activity]. */
fun UserSession.Companion.get(activity: Activity): SessionFlow = SessionFlow(activity)

object AppFlowProvider {
    fun resolve(flow: Activity): CameraQuirks = AspectRatioLegacyApi21Quirk.getInstance(flow)
}

/** A flow that starts a contact campaign (a mail to the app's team) is the app's navigator. */
typealias CampaignFlow = CameraQuirks

/** The campaign's listener: the navigation listener of the flow's activity. */
typealias Campaign = NavigationListener

/** The campaign's medium names the mail's type. */
typealias CampaignMedium = MailType
