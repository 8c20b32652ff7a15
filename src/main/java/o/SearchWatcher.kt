package o

import android.text.Editable
import android.text.TextWatcher

/**
 * Filters the list of the specified fragment with the text typed in the
 * search field.
 */
class SearchWatcher(private val matched: BSDFragment) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        val listener = matched.recyclerView
        // The unchecked cast throws if the recycler view or its adapter is missing or of another
        // type.
        val adapter = listener?.adapter as BSDFragment.BSDFragmentRVAdapter
        // A null editable becomes the text "null" through toString.
        adapter.filter.filter(editable.toString())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // nothing
    }
}
