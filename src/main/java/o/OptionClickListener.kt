/*
 * On click, selects the bound option through the adapter, then dismisses the adapter's dialog.
 */
package o

import android.view.View

/** Listener for option click. */
class OptionClickListener(
    private val adapter: BSDFragment.BSDFragmentRVAdapter, private val option: BSDFragment.Option
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.onSelect(option)
        adapter.dialog.dismiss()
    }
}
