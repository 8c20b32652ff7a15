/*
 * Run against a vendor list and its layout manager, it sets the over-scroll mode from the last
 * item that is fully visible. It does nothing when there is no adapter.
 */
package o

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Turns over-scroll off once the last vendor is completely visible, on otherwise
 */
internal class ScrollAdjustRunnable(private val vendorsRecyclerView: RecyclerView,
                                    private val layoutManager: LinearLayoutManager) : Runnable {
    override fun run() {
        vendorsRecyclerView.adapter?.let {
                recyclerViewAdapter ->
            val lastCompletelyVisibleItemPosition: Int = layoutManager.findLastCompletelyVisibleItemPosition()
            // With 10 items, last position 8 gives 8 < 9, so ALWAYS; position 9 gives NEVER. An
            // empty list gives -1 < -1, so NEVER.
            val currentState: Boolean = lastCompletelyVisibleItemPosition < recyclerViewAdapter.itemCount -1
            vendorsRecyclerView.overScrollMode = if (currentState) View.OVER_SCROLL_ALWAYS else View.OVER_SCROLL_NEVER
        }
    }
}
