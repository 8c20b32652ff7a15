/*
 * Opens a detail view for one SettingItem when its row is tapped. It fetches the controller from
 * the fragment, then passes SettingDetailLauncher the item's text plus a title string chosen for
 * that item, falling back to the settings menu title.
 */
package o

import android.view.View
import it.albelor.settings.R

internal class SettingClickListener(private val controller: AboutFragment, private val activity: SettingItem) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val layout = AboutFragment.getController(this.controller)
        val info = this.activity

        SettingDetailLauncher.instance.createFor(layout.activity).describe(
            info.toString(),
            when {
                // Each branch converts the item's text back through SettingItem.valueOf, so
                // toString must give text that valueOf accepts; for example, LIB_ZXING yields the
                // zxing title.
                SettingItem.valueOf(info.toString()) == SettingItem.TERMS_AND_CONDITIONS_SETTINGS -> layout.activity.getString(
                    R.string.registration_termini_e_condizioni
                )
                SettingItem.valueOf(info.toString()) == SettingItem.LIB_LOTTIE -> layout.activity.getString(R.string.setting_app_lottie_title)
                SettingItem.valueOf(info.toString()) == SettingItem.LIB_ZXING -> layout.activity.getString(R.string.setting_app_zxing_title)
                SettingItem.valueOf(info.toString()) == SettingItem.LIB_MOBILE_VISION -> layout.activity.getString(R.string.setting_app_mobile_vision_title)
                SettingItem.valueOf(info.toString()) == SettingItem.LIB_CROPIWA -> layout.activity.getString(R.string.setting_app_cropiwa_title)
                SettingItem.valueOf(info.toString()) == SettingItem.LIB_RXFINGERPRINT -> layout.activity.getString(
                    R.string.setting_app_rx_title
                )
                else -> layout.activity.getString(R.string.menu_settings)
            }
        )
    }
}
