package app

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The mediator still creates one tab for each page.
 */
internal object TabConfigurer : TabLayoutMediator.TabConfigurationStrategy {
     override fun onConfigureTab(
         tab: TabLayout.Tab,
         position: Int
    ) {
        // The tabs only serve as page indicators and get no text or icon.
    }
}
