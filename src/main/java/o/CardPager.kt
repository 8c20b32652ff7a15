package o

import androidx.viewpager2.widget.ViewPager2

/** The card screen's header pager (a ViewPager2): its page effect and its page-change listener. */
class CardPager {
    interface PageEffect : ViewPager2.PageTransformer

    abstract class PageChangeAdapter : ViewPager2.OnPageChangeCallback()
}
