/*
 * Sets up the about screen. Once the view exists and an activity is attached, it builds an
 * AboutController from that activity and gives five library rows click listeners, each carrying
 * its own SettingItem. The companion accessor lets SettingClickListener reach the private
 * controller. Reading the controller before onViewCreated has set it throws
 * UninitializedPropertyAccessException.
 */
package o

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import it.albelor.settings.R

class AboutFragment : Fragment(R.layout.fragment_about) {
    private lateinit var aboutController: AboutController
    internal companion object {
        fun getController(c: AboutFragment): AboutController = c.aboutController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity)?.let { act ->
            aboutController = AboutController(act)

            // The list order must match the index each view uses below: lottie 0, cropiwa 1,
            // rxfingerprint 2, zxing 3, mobileV 4.
            listOf(SettingItem.LIB_LOTTIE, SettingItem.LIB_CROPIWA, SettingItem.LIB_RXFINGERPRINT, SettingItem.LIB_ZXING, SettingItem.LIB_MOBILE_VISION).let {
                requireView().findViewById<TextView>(R.id.lottie).setOnClickListener(SettingClickListener(this, it[0]))
                requireView().findViewById<TextView>(R.id.cropiwa).setOnClickListener(SettingClickListener(this, it[1]))
                requireView().findViewById<TextView>(R.id.rxfingerprint).setOnClickListener(SettingClickListener(this, it[2]))
                requireView().findViewById<TextView>(R.id.zxing).setOnClickListener(SettingClickListener(this, it[3]))
                requireView().findViewById<TextView>(R.id.mobileV).setOnClickListener(SettingClickListener(this, it[4]))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
