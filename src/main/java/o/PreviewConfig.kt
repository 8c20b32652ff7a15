package o

import android.app.Activity
import android.view.View

class PreviewConfig(view: View) {
    companion object Factory :
        SessionConfigFactory<PreviewConfig, View>(::PreviewConfig)
    {
        @JvmStatic
        fun openPartnerDetailOffline(activity: Activity, toolbarTitle: String) {
            val helper = BaseFullDialogHelper.getInstance(activity)
            // The toolbar title is passed as the only format argument, with no second value.
            helper.setTitle(
                    ListConstants.TRANSACTIONS_LIST_PARTNER_DETAIL_OFFLINE,
                    null,
                    arrayOf(toolbarTitle)
            )
        }

        @JvmStatic
        fun show(activity: Activity, toolbarTitle: String?, spec: PercentageByRatio?) {
            // With the shoot & pay tutorial seen, setRatio is given an empty string as its third
            // argument. Otherwise applyRatio gets only the spec and title.
            if (ReminderSetting.readSapSeenFlag(activity)) {
                val helper = BaseFullDialogHelper.getInstance(activity)
                helper.setRatio(spec, toolbarTitle, "")
            } else BaseFullDialogHelper.getInstance(activity).applyRatio(spec, toolbarTitle)
        }
    }
}
