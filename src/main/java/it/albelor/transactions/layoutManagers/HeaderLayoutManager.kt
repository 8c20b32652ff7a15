/*
 * Keeps the section header of the first visible item pinned at the top of a vertical list. Every
 * layout or scroll pass detaches the previous header view, lets LinearLayoutManager do its work,
 * and then calls updateStickyHeader. That method asks the HeaderAdapter for the header position,
 * takes a fresh view from the recycler, measures it, places it at the top and pushes it up when
 * the next header comes close. The adapter reference and currentHeader are state shared by all
 * passes; both are reset when the adapter changes.
 */
package it.albelor.transactions.layoutManagers

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import it.albelor.helpers.utils.Logger

import java.util.HashSet

import androidx.recyclerview.widget.RecyclerView
import shared.HeaderAdapter

/**
 * A subclass of [LinearLayoutManager] for Sticky Headers.
 */
class HeaderLayoutManager : LinearLayoutManager {

    private val headerViews: MutableSet<View?> = HashSet()
    /**
     * Header view placed by the last pass; null when no item is visible or the first item has no
     * header.
     */
    private var currentHeader: View? = null
    private var headerAdapter: HeaderAdapter? = null

    constructor(context: Context) : super(context, LinearLayoutManager.VERTICAL, false)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * An adapter that is not a HeaderAdapter throws; a null adapter only clears the header
     * state.
     */
    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        super.onAdapterChanged(oldAdapter, newAdapter)
        // A null adapter passes the check and leaves headerAdapter null.
        if (newAdapter == null || newAdapter is HeaderAdapter) {
            headerAdapter = newAdapter as HeaderAdapter?
            removeAllViews()
            headerViews.clear()
            currentHeader = null
        } else {
            throw ClassCastException("HeaderLayoutManager must be used with a RecyclerView where the adapter is a kind of HeaderAdapter")
        }

    }

    override fun onItemsChanged(recyclerView: RecyclerView) {
        // With currentHeader null, the next pass skips the detach step, because the !! throws and
        // the failure is only logged.
        currentHeader = null
        super.onItemsChanged(recyclerView)
    }

    override fun onAttachedToWindow(listener: RecyclerView?) {
        super.onAttachedToWindow(listener)
        // Unlike onAdapterChanged, a missing or null adapter throws here, and a null listener
        // fails at the !!.
        val adapter = listener!!.adapter
        if (adapter is HeaderAdapter) {
            headerAdapter = adapter
        } else {
            throw ClassCastException("HeaderLayoutManager must be used with a RecyclerView where the adapter is a kind of HeaderAdapter")
        }


    }

    override fun supportsPredictiveItemAnimations(): Boolean {
        return true
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        // Detach the current sticky header before laying out again; failures are only logged
        try {
            // Scrapping first keeps the previous header from staying among the children that the
            // base class measures and scrolls.
            detachAndScrapView(currentHeader!!, recycler!!)
        } catch (e: Exception) {
            Logger.error(e)
        }
        super.onLayoutChildren(recycler, state)
        updateStickyHeader(recycler)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        try {
            detachAndScrapView(currentHeader!!, recycler!!)
        } catch (e: Exception) {
            Logger.error(e)
        }
        // The base class's scrolled distance is returned as is; the header does not change it.
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        updateStickyHeader(recycler)
        return scrolled
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        try {
            detachAndScrapView(currentHeader!!, recycler!!)
        } catch (e: Exception) {
            Logger.error(e)
        }
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        updateStickyHeader(recycler)
        return scrolled
    }

    private fun updateStickyHeader(recycler: RecyclerView.Recycler?) {
        // Only a visible first item can have a header.
        val firstVisibleItem = findFirstVisibleItemPosition()
        if (firstVisibleItem == NO_POSITION) {
            currentHeader = null
            return
        }
        val headerPosition =
            headerAdapter!!.findHeaderPosition(firstVisibleItem)
        if (headerPosition == NO_POSITION) {
            currentHeader = null
            return
        }
        // Add the sticky header as a child view, so it gets measured and laid out
        currentHeader = recycler!!.getViewForPosition(headerPosition)
        currentHeader?.let {
            measureChildWithMargins(it, 0, 0)

            // Retrieve the next header (if any), for the push effect
            val measuredHeaderHeight = it.measuredHeight
            val nextHeader =
                if (headerAdapter!!.isHeader(firstVisibleItem + 1))
                    // Child 1 is taken to be the item right after the first visible one.
                    getChildAt(1)
                else
                    null

            // Default layout position, if there is no next header
            var layHeaderBottom = measuredHeaderHeight

            // If there is, its position defines with the current header should be laid out
            if (nextHeader != null) {
                // For example, with a header height of 60 and the next header's top at 40, the
                // bottom becomes 40 and the top becomes -20, so the pinned header slides up by 20
                // px.
                layHeaderBottom = Math.min(measuredHeaderHeight, nextHeader.top)
            }
            val layHeaderBottom1 = layHeaderBottom
            val layHeaderTop1 = layHeaderBottom - measuredHeaderHeight
            // HORIZONTAL SCROLLING and RTL currently not supported
            layoutDecorated(
                currentHeader!!,
                paddingStart,
                layHeaderTop1,
                width - paddingRight,
                layHeaderBottom1
            )
            // Added last, so it is drawn above the list items it overlaps.
            addView(currentHeader)
        }
    }

    companion object {
        private const val NO_POSITION = -1
    }
}
