/*
 * Supplies a ViewPager2 with one fragment per id in dataset and passes the card status and extra
 * data only to the page at position 0. The first-page flag can be true only at position 0, and
 * only when the status is activated, assigned or LOCKEDPH. The summary and extra flags go to every
 * page unchanged.
 */
package o

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.Card.CardStatus

class PagesAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, private val dataset: Array<Int>, private val showFirstPage: Boolean, private val showSummary: Boolean, private val status: StatusHolder?, private val extra: ExtraHolder?, private val showExtra: Boolean) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int {
        return dataset.size
    }

    override fun createFragment(position: Int): Fragment {
        val value = dataset[position]
        // With showFirstPage true and a null status, each statusName comparison is null against a
        // string, so firstPageShown is false.
        val firstPageShown = showFirstPage && (position == 0) && (status?.statusName == CardStatus.State.ACTIVATED.toString() || status?.statusName == CardStatus.State.ASSIGNED.toString() || status?.statusName == CardStatus.State.LOCKEDPH.toString())
        val summaryShown = showSummary
        var pageStatus: StatusHolder? = null
        if (position == 0) {
            pageStatus = status
        }
        var pageExtra: ExtraHolder? = null
        if (position == 0) {
            pageExtra = extra
        }
        val extraShown = showExtra
        val pagePosition = position
        return PageFragment.createInstance(pageId = value, showFirstPage = firstPageShown, showSummary = summaryShown, status = pageStatus, extra = pageExtra, showExtra = extraShown, position = pagePosition)
    }
}
