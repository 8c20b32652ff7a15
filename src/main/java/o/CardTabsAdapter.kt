/*
 * Supplies a fragment pager with three fixed tabs. Fragments and titles are built once at
 * construction into two parallel lists, so each position's page and title sit at the same index.
 * The controller is used only for its context to load title strings.
 */
package o

import androidx.fragment.app.Fragment
import it.albelor.assistance.R
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CardTabsAdapter(
    fragmentManager: FragmentManager,
    controller: TabFactory
) : FragmentPagerAdapter(fragmentManager) {

    // Declare a list of fragment
    private val fragments: MutableList<Fragment> = ArrayList()

    // Declare a list of titles
    private val titles: List<String>

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    init {

        // Add fragment in the list
        fragments.add(TabFactory.create(TabType.CARD))
        fragments.add(TabFactory.create(TabType.GENERAL))
        fragments.add(TabFactory.create(TabType.CARD_MOONEY))


        // Add names in the list
        val titlesList = mutableListOf<String>()
        // Title order must match the fragment order above, since getPageTitle and getItem index by
        // the same position.
        titlesList.add(controller.context.getString(R.string.tab_card_title))
        titlesList.add(controller.context.getString(R.string.tab_general_title))
        titlesList.add(controller.context.getString(R.string.tab_card_mooney_title))

        titles = titlesList
    }
}
