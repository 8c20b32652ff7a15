/*
 * Serves a fixed two-page fragment pager. Both page fragments are created once, when the adapter
 * is built, and returned by position, with titles taken from the supplied list.
 */
package o

import androidx.fragment.app.FragmentPagerAdapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class ManualPaymentPagerAdapter(fm: FragmentManager, private var pageTitles: List<String>) :
    FragmentPagerAdapter(fm) {

    private val fragments: MutableList<Fragment> = ArrayList()

    init {
        fragments.add(FirstPageFragment.newInstance())
        fragments.add(SecondPageFragment.newInstance())
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // pageTitles needs an entry for each page, so a list with fewer than two titles throws
        // here for the missing position.
        return pageTitles[position]
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
