package o

import android.view.View

/**
 * Listener che reagisce al tocco sulla x
 * @param adapter l'adapter che gestisce il popolamento dati del layout
 * @param position l'index di posizione del layout che gestisce
 */
internal class FilterCloseClickListener(
    private val adapter: AppliedFilterAdapter,
    private val position: Int
) : View.OnClickListener {

    /**
     * The item is looked up at click time from the position captured when the row was bound, and
     * the label found there is passed to the adapter's listener.
     */
    override fun onClick(view: View) {
        adapter.listener(adapter.items[position])
    }
}
