package o

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/** A ViewPager adapter of fragment pages, under the member names its subclasses use. */
abstract class PageFragmentAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    abstract fun createFragment(position: Int): Fragment

    abstract fun getItemCount(): Int

    override fun getItem(position: Int): Fragment = createFragment(position)

    override fun getCount(): Int = getItemCount()
}
