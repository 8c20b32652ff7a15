/*
 * Wraps an inflated ViewPager and its dots indicator in a FrameLayout that shows a list of
 * tutorial pages. The constructor wires a page listener, reads the tutorialType XML attribute into
 * a PagerType, and calls setupAdapter, which builds the adapter for that type from pages, attaches
 * it and binds the dots. The listener keeps selectedIndex and currentPage in step with the pager
 * and reports through two replaceable lambdas.
 */
package o

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import it.albelor.tutorial.R
import kotlinx.android.synthetic.main.ts_view_pager.view.*

class TutorialViewPager : FrameLayout {

    // Latch set once the swipe-past-last callback has fired; nothing clears it, so the callback
    // runs at most once per view.
    private var swipedLast = false
    private var tutorialAdapter: PagerAdapter? = null
    private var pagerType: PagerType = PagerType.FIRST_ACCESS

    var selectedIndex = 0
    private var swipeCount = 0
    var pages: ArrayList<TutorialPage> = arrayListOf()
    var currentPage: TutorialPage? = null
    var onPageSelected: (TutorialPage) -> Unit = { }
    var onSwipeLastPage: (TutorialPage) -> Unit = { }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        val layoutId = R.layout.ts_view_pager
        if (context != null) {
            LayoutInflater.from(context).inflate(layoutId, this, true)
        }
        // Provisional adapter; it is not attached here and is replaced by the setupAdapter call at
        // the end of this constructor.
        tutorialAdapter = SurfaceConfig(pages, null, false)
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // the swipe-past-last callback fires on the second settled scroll at the last page, only once
                if (position == pages.size - 1 && positionOffset == 0f && !swipedLast) {
                    // With three pages, settling on index 2 gives offset 0 and swipeCount goes
                    // from 0 to 1 without a call; the next settled callback there fires. With
                    // empty pages the target index is -1, so it never fires.
                    if (swipeCount != 0) {
                        swipedLast = true
                        currentPage?.let {
                            // currentPage is set only in onPageSelected, so if no page was ever
                            // selected this call is skipped.
                            onSwipeLastPage(it)
                        }
                    }
                    swipeCount++
                } else {
                    // reset
                    swipeCount = 0
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                selectedIndex = position
                currentPage = pages[position]
                currentPage?.let {
                    this@TutorialViewPager.onPageSelected(it)
                }
            }

        })

        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.TSTutorialViewPager, 0, 0)
        // A missing attribute reads as index 0.
        pagerType = PagerType.fromIndex(styledAttrs.getInt(R.styleable.TSTutorialViewPager_tutorialType, 0))
        // Typed arrays must be recycled after reading.
        styledAttrs.recycle()
        setupAdapter(null)
    }

    // Can be called again, for example with a listener once pages is filled; each call builds a
    // fresh adapter from the pages list as it stands then.
    fun setupAdapter(listener: Tutorial.Listener?) {
        when (pagerType) {
            PagerType.FIRST_ACCESS -> {
                // Both reads cast context to Activity, so this view must be created with an
                // Activity context.
                val firstAccessDone = ReminderSetting.readAlreadySeenFlag(context as Activity)
                val noActionButtonAtFirstPage = firstAccessDone || !ReminderSetting.readFirstOpen(context as Activity)
                tutorialAdapter = SurfaceConfig(pages, listener, noActionButtonAtFirstPage)
            }
            PagerType.IMAGE_PAGER -> {
                tutorialAdapter = TutorialPagerAdapter(pages)
            }
        }
        pager.apply {
            adapter = tutorialAdapter
        }
        dots.also {
            it.setupWithViewPager(pager)
        }
        tutorialAdapter?.notifyDataSetChanged()
    }

}
