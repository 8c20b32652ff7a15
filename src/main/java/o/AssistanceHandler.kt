package o

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import it.albelor.assistance.R

/**
 * This Class is a helpers for build navigation handler class
 */
open class AssistanceHandler {

    /**
     * [Context] where to use
     */
    lateinit var context: Context

    /**
     * Default constructor
     */
    constructor()

    /**
     * Constructor with the [Context] to use
     *
     * @param context where to use
     */
    constructor(context: Context) {
        // Only this constructor sets context; with the default one, context must be assigned
        // before versionName or the PHONE action runs, or lateinit access throws.
        this.context = context
    }

    /**
     * @return the application version name.
     */
    open fun versionName(): String =
        try {
            // Reads the version of this app's own package; if the lookup fails, "ERR" is returned
            // instead of throwing.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            "ERR"
        }

    /**
     * Function that is invoked to well formed logic for respective [AssistanceActionType]
     *
     * @param actionType is the type of action assistance selected from user to perform
     */
    open fun handleAction(actionType: AssistanceActionType, activity: Activity) {
        val session = SessionManager.get(activity)
        when (actionType) {
            AssistanceActionType.MAIL -> {
                val appFlow = AppFlowProvider.resolve(session.flow)
                val campaign = Campaign(session.flow)
                appFlow.start(
                    campaign,
                    CampaignMedium.ASSISTANCE.name)
            }
            AssistanceActionType.FAQ -> AppFlowProvider.resolve(session.flow).openFaq()
            AssistanceActionType.PHONE -> {
                // The dialled number comes from the assistance string resource.
                val assistanceNumber = context.getString(R.string.assistance_number)
                PhoneDialer.dial(context, assistanceNumber)
            }
            AssistanceActionType.TUTORIAL -> AppFlowProvider.resolve(session.flow).openTutorial(true)
        }
    }
}
