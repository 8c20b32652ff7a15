/*
 * When the row is clicked, asks the adapter to toggle it with no filter and selected set to false,
 * unlike the select listener.
 */
package o

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class FavoriteItemClickListener(
    private val adapter: FavoriteRechargeAdapter,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        FavoriteRechargeAdapter.toggleFavorite(
            adapter = adapter,
            holder = holder,
            filter = null,
            selected = false
        )
    }
}
