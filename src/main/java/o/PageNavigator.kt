/*
 * Builds the card pager's pieces for the current cardState: the CardControl with its lock
 * drawables and flags, the page transformer from dimension resources, and the body fragments.
 * Every added page and every registered listener goes into the shared pages list. The adapter from
 * addPageListener forwards each selected position to all of them, including pages added after the
 * adapter was made.
 */
package o

import android.app.Activity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.ixmetor.albelor.R

class PageNavigator(private val activity: Activity) {

    var pages: ArrayList<CardPageListener> = arrayListOf()
    var cardState: UserCardState = UserCardState.USER_NO_CARD

    /**
     * Builds the card control for the current card state.
     */
    fun createCardControl(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        showToolTip: Boolean,
        rs_id: RsId,
        rootCC: RootCardConfig
    ): CardControl {
        var locks: Array<Int> = arrayOf()
        var smallToolTip = false
        var showPagerIndicator = false
        // branches follow the declaration order of CardState
        when (cardState.ordinal) {
            0 -> {
                locks = arrayOf(R.drawable.ic_ncp_card_active)
                smallToolTip = false
                showPagerIndicator = false
            }
            1 -> {
                locks = arrayOf(R.drawable.ixmetor_card_black, R.drawable.ic_ncp_card_active)
                smallToolTip = true
                showPagerIndicator = false
            }
            2 -> {
                locks = arrayOf(R.drawable.ixmetor_card_black)
                smallToolTip = false
                showPagerIndicator = false
            }
            // States 3 and 4 share a two-card layout with a pager indicator and small tooltip;
            // state 1 uses the same two drawables in the reverse order and shows no indicator.
            3, 4 -> {
                locks = arrayOf(
                    R.drawable.ic_ncp_card_active,
                    R.drawable.ixmetor_card_black
                )
                smallToolTip = true
                showPagerIndicator = true
            }
            5 -> {
                locks = arrayOf(
                    R.drawable.ic_ncp_card_active
                )
                smallToolTip = true
                showPagerIndicator = true
            }

            /* any other state keeps an empty content */
            else -> {}
        }

        // Ordinals outside 0 to 5 reach here with no locks and both flags false.
        return CardControl(
            fragmentManager,
            lifecycle,
            locks,
            showPagerIndicator,
            showToolTip,
            rs_id,
            rootCC,
            smallToolTip
        )
    }

    fun createPageTransformer(): CardPager.PageEffect {
        // Both dimensions are read in pixels on each call; for example, offset 20 and margin 10
        // make the transformer shift pages 50 px per page of scroll.
        val pageMargin: Int = activity.resources.getDimensionPixelOffset(R.dimen.pageMargin)
        val offset: Int = activity.resources.getDimensionPixelOffset(R.dimen.offset)
        return CardPageTransformer(offset, pageMargin)
    }

    fun addPage(manager: FragmentManager, rs_id: RsId, rootCC: RootCardConfig, bo: CardBusinessObject): CardBodyFragment {

        val fragment: CardBodyFragment = CardBodyFragment.newInstance(cardState, rs_id, rootCC, bo)
        // puts the body fragment into the content container and commits
        val transaction: CardFragmentTransaction = CardBackStackRecord(manager)
        transaction.addOperation(R.id.contentContainer, fragment, "child_body_fragment_tag", 2)
        transaction.commitTransaction()

        // The fragment goes into pages, so it also receives the selections forwarded by
        // addPageListener's adapter.
        pages.add(fragment)
        return fragment
    }

    /**
     * Registers [pageChangeListener] and returns a listener that forwards page selections to all registered pages.
     */
    fun addPageListener(pageChangeListener: CardPageListener): CardPager.PageChangeAdapter {
        // The contains check keeps a listener from being added twice, which would deliver each
        // selection to it twice.
        if (!pages.contains(pageChangeListener)) {
            pages.add(pageChangeListener)
        }
        return object : CardPager.PageChangeAdapter() {
            override fun onPageSelected(position: Int) {
                // Iterates the live list, so pages added after this adapter was created are
                // notified too.
                pages.forEach { p ->
                    p.onPageSelected(position)
                }
            }
        }
    }
}
