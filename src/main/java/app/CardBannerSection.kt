/*
 * Exposes a constant false isActive flag and a layout resource id, both through the companion
 * object.
 */
package app

import androidx.annotation.LayoutRes
import com.ixmetor.albelor.R

class CardBannerSection {

    companion object {
        const val isActive = false

        @get:LayoutRes
        val layout: Int = R.layout.section_albelor_card_banner
    }
}
