/*
 * When clicked, asks the adapter to toggle the row with this listener's filter and selected true,
 * the counterpart of the plain row click.
 */
package o

import android.view.View

internal class FavoriteSelectClickListener(
    private val adapter: FavoriteRechargeAdapter,
    private val holder: FavoriteRechargeAdapter.FavoriteViewHolder,
    private val filter: FilterResult
) : View.OnClickListener {
    override fun onClick(v: View?) {
        FavoriteRechargeAdapter.toggleFavorite(
            adapter = adapter,
            holder = holder,
            filter = filter,
            selected = true
        )
    }
}
