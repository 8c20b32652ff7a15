/*
 * Bottom sheet base that closes the keyboard on attach and detach and caches view lookups by id,
 * clearing that cache when the view is destroyed.
 */
package o

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.albelor.helpers.utils.KeyboardUtils

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {
    private var viewCache: HashMap<Int, View>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        view?.let {
            KeyboardUtils.closeKeyboard(it)
        }
    }

    override fun onDetach() {
        super.onDetach()
        view?.let {
            KeyboardUtils.closeKeyboard(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy; keeping them would return stale views
        // after the view is recreated.
        clearViewCache()
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Returns the view with the given id, caching the result of findViewById.
     */
    open fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A cached null counts as a miss, so ids that were not found are searched again on the
        // next call.
        var view = viewCache!![id]
        if (view == null) {
            // When the fragment has no view, it returns null and caches nothing.
            view = this.view ?: return null
            view = view.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
