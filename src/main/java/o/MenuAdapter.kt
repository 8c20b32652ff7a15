/*
 * Supplies menu rows, each an icon and a label, to a list widget from dataSource. Rows are
 * inflated once and reused through a holder kept in the view tag. Items flagged checkIfDisabled
 * are dimmed unless the activity-scoped ResultViewModel reports a logged-in state. Tapping a row
 * passes that item's menu type to onMenuItemClick. The context must be a FragmentActivity.
 */
package o

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import it.albelor.pci.R

class MenuAdapter(private val context: Context,
                  var dataSource: ArrayList<MenuItems.MenuItem>,
                  private val onMenuItemClick: (MenuType) -> Unit
) :
    BaseAdapter() {

    private val inflater: LayoutInflater
    private var resultViewModel: ResultViewModel? = null

    init {
        // Throws ClassCastException if the context is not a FragmentActivity.
        resultViewModel = ViewModelProvider(context as FragmentActivity).get(ResultViewModel::class.java)
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getCount(): Int {
        return dataSource.size
    }

    override fun getItem(position: Int): Any {
        return dataSource[position]
    }

    override fun getItemId(position: Int): Long {
        // The position doubles as the id, so ids change whenever items move.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: MenuViewHolder
        if (convertView != null) {
            view = convertView
            // A recycled row already carries its holder, set when it was first inflated.
            holder = convertView.tag as MenuViewHolder
        } else {
            view = inflater.inflate(com.ixmetor.albelor.R.layout.menu_item_layout, parent, false)
            holder = MenuViewHolder(view)
            view.tag = holder
        }
        holder.icon.setImageDrawable(context.getDrawable(dataSource[position].icon))
        holder.label.text = context.getString(dataSource[position].label)

        // For example, logged in gives alpha 1.0, logged out gives 0.5, and no login state yet
        // also gives 0.5.
        if (dataSource[position].checkIfDisabled) {
            val viewModel = resultViewModel
            if (viewModel != null) {
                val loginState = viewModel.loginState?.value
                if (loginState != null) {
                    val alpha: Alpha = if (loginState.isLogged) Alpha.ENABLED else Alpha.DISABLED
                    holder.icon.alpha = alpha.alpha
                    holder.label.alpha = alpha.alpha
                } else {
                    holder.icon.alpha = Alpha.DISABLED.alpha
                    holder.label.alpha = Alpha.DISABLED.alpha
                }
            }
        } else {
            holder.icon.alpha = Alpha.ENABLED.alpha
            holder.label.alpha = Alpha.ENABLED.alpha
        }

        // Set again on each bind so a recycled row reports its current item, and dimmed rows still
        // respond.
        view.setOnClickListener {
            onMenuItemClick(dataSource[position].menu)
        }
        return view
    }

    /**
     * Finds the two child views once per inflated row instead of on every bind.
     */
    class MenuViewHolder(view: View) {
        val icon: ImageView = view.findViewById(R.id.menu_item_image)
        val label: TextView = view.findViewById(R.id.menu_item_label)
    }

    /**
     * Opacity values applied to both the icon and the label.
     */
    enum class Alpha(val alpha: Float) {
        ENABLED(1.0f),
        DISABLED(0.5f)
    }
}
