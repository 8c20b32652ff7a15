/*
 * Binds a list of FavoriteRecharge entries into rows, using the add-favourite layout for entries
 * marked isAdd and a favourite layout for the rest. Binding fills the icon, name, phone and
 * amount, looks up and caches a missing partner through PartnerRegistry, and gives the last row a
 * wider right margin. A click on an add row calls onAddClick on the CaptureListener. A click on a
 * favourite plays the enter animation and then the exit animation, and only when the exit
 * animation ends does it call create with that row's icon and phone views. Both animations are
 * loaded once, at construction, and shared by all rows.
 */
package o

import android.app.Activity
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import java.io.Serializable
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import it.albelor.paymentsection.R
import java.util.Locale

class FavoriteRechargeAdapter(
    private val dataset: List<FavoriteRecharge>,
    private val listener: CaptureListener,
    private val activity: Activity?
) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * This value is never changed, so the isEnabled checks in the click listeners always pass.
     */
    private val isEnabled = true
    /**
     * Stays null when no activity is given. In that case animateItem starts nothing, and a
     * favourite's click never reaches listener.create.
     */
    private var enterAnimation: Animation?
    private var exitAnimation: Animation?

    private inner class ButtonViewHolder protected constructor() : ViewHolder((null as View?)!!) {
        var button: Button? = null
    }

    private inner class EmptyViewHolder protected constructor() : ViewHolder((null as View?)!!)

    /**
     * The views are nullable because findViewById returns null when the inflated layout has no
     * view with that id. onBindViewHolder checks each one before use.
     */
    internal inner class FavoriteViewHolder(itemView: View) : ViewHolder(itemView) {
        val icon : ImageView?
        val title : TextView?
        val phone : TextView?
        val fee: TextView?
        val defaultRightMargin = (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0


        init {
            icon = itemView.findViewById(R.id.favorite_seller_icon)
            title = itemView.findViewById(R.id.favorite_title)
            phone = itemView.findViewById(R.id.favorite_telephone_number)
            fee = itemView.findViewById(R.id.favorite_fee)
        }
    }

    /**
     * The view types come from getItemViewType: 1 for a favourite and 3 for an add entry. Both are
     * wrapped in FavoriteViewHolder, so the same binding branch handles them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        if (i == 1) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.row_item_favorite_recharge_home_v_2, parent, false)
            return FavoriteViewHolder(view)
        } else if (i == 3) {// add-favorite item
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.row_item_add_favorite_recharge_home, parent, false)
            return FavoriteViewHolder(view)
        }

        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_item_favorite_recharge, parent, false)
        return FavoriteViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        if (holder is FavoriteViewHolder) {
            if (!dataset[i].isAdd) {

                val favoriteHolder = holder
                val favorite = dataset[i]
                // The partner found here is stored on the favourite itself. Later binds of the
                // same entry skip the lookup whenever the lookup returned a partner.
                if (favorite.partner == null) {
                    val partner = PartnerRegistry.Instance.findByProductId(favorite.productId.toString())

                    favorite.partner = partner
                }
                if (favoriteHolder.icon != null) {
                    favoriteHolder.icon!!.visibility = View.VISIBLE
                }
                // The icon is loaded only when both a sub-product and a partner exist; otherwise
                // it is cleared.
                if (favorite.subProduct != null && favorite.partner != null) {
                    ImageLoader.loadImage(favorite.partner?.imagePath, favoriteHolder.icon)
                    if (favoriteHolder.icon != null) {
                        favoriteHolder.icon!!.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    }

                } else {
                    favoriteHolder.icon?.setImageDrawable(null)
                }

                if (favoriteHolder.title != null) {
                    // Every non-add favourite must have a name; a null name throws here.
                    favoriteHolder.title!!.text = favorite.name!!.uppercase(Locale.getDefault())
                }
                if (favoriteHolder.phone != null) {
                    favoriteHolder.phone!!.text = favorite.phoneNumber
                }

                if (favoriteHolder.fee != null) {
                    // toInt keeps only the whole part of the amount. For example, an amount of
                    // 10.9 is shown as 10.
                    favoriteHolder.fee!!.text = favorite.amount.toInt().toString()
                }

                // A recycled view may still be running an animation started by an earlier click on
                // another favourite, so it is cleared before reuse.
                favoriteHolder.itemView.clearAnimation()
                favoriteHolder.itemView.setOnClickListener(FavoriteClickListener(favoriteHolder, favorite))
            } else {
                holder.itemView.clearAnimation()
                holder.itemView.setOnClickListener(AddItemClickListener(holder))

            }

            //ADD right margin to last item
            if(i == itemCount - 1){
                val rightPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,24f , holder.itemView.resources.displayMetrics).toInt()
                (holder.itemView.layoutParams as RecyclerView.LayoutParams).rightMargin = rightPadding
            } else {
                (holder.itemView.layoutParams as RecyclerView.LayoutParams).rightMargin = holder.defaultRightMargin
            }

        } else if (holder is EmptyViewHolder) {
            // The margin change applies only when the list holds exactly one item. It needs a
            // non-null activity and GridLayoutManager layout params.
            if (itemCount == 1) {
                val topMargin = activity!!.applicationContext.resources.getDimension(R.dimen.xmedium).toInt()
                val layoutParams = (holder.itemView.layoutParams as GridLayoutManager.LayoutParams)
                layoutParams.topMargin = topMargin
                layoutParams.leftMargin = topMargin
            }
            holder.itemView.clearAnimation()
            holder.itemView.setOnClickListener(AddItemClickListener(holder))
        } else if (holder is ButtonViewHolder) {
            val button = holder.button!!
            button.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    listener.onAddClick()
                }
            })
        }
    }

    /**
     * The returned type must match the values onBindViewHolder's layout choice expects in
     * onCreateViewHolder: 3 selects the add layout and 1 the favourite layout.
     */
    override fun getItemViewType(position: Int): Int {

        return if (dataset[position].isAdd) {
            3
        } else {
            1
        }
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    private inner class AddItemClickListener(private val viewHolder: ViewHolder) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (isEnabled) {
                listener.onAddClick()
            }
        }

    }

    // Chains the exit animation once the enter animation has ended
    private inner class EnterAnimationListener(private val viewHolder: ViewHolder) : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation) {
            val exit = exitAnimation
            if (exit != null) {
                viewHolder.itemView.startAnimation(exit)
            }
        }
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationStart(animation: Animation) {}
    }

    /**
     * Holds a callback and private copies of two byte arrays. Because the arrays are copied, later
     * changes to the caller's arrays do not reach this object.
     */
    class BytesHolder : Serializable {
        var flags: Int = 0

        var callback: SessionCallback? = null

        var bytes: ByteArray? = null

        var extra: ByteArray? = null

        private constructor()

        constructor(callback: SessionCallback?, packetData: ByteArray?, extraData: ByteArray?) {
            this.callback = callback
            // A null input stays null. Any other input gets a new array of the same size, which is
            // then filled by System.arraycopy.
            this.bytes = if ((packetData == null)) null else ByteArray(packetData.size)
            if (this.bytes != null) {
                System.arraycopy(packetData!!, 0, this.bytes!!, 0, packetData.size)
            }
            // The constructor always sets flags to 128.
            this.flags = 128

            this.extra = if ((extraData == null)) null else ByteArray(extraData.size)

            if ((this.extra != null) && (extraData != null)) {
                System.arraycopy(extraData, 0, this.extra!!, 0, extraData.size)
            }
        }
    }

    /**
     * Each animation is loaded once here and reused for every click.
     */
    init {
        var enterAnimation: Animation? = null
        var exitAnimation: Animation? = null
        if (activity != null) {
            enterAnimation = AnimationUtils.loadAnimation(activity, R.anim.button_scale_animation_scale_in)
            exitAnimation = AnimationUtils.loadAnimation(activity, R.anim.button_scale_animation_scale_out)
        }
        this.enterAnimation = enterAnimation
        this.exitAnimation = exitAnimation
    }

    /**
     * Both animations are shared by every row, so each call replaces their listeners and the most
     * recently clicked row receives the callbacks. The listeners are set before the enter
     * animation starts, so its end and the exit animation's end act on this holder and favourite.
     */
    private fun animateItem(holder: ViewHolder, favorite: FavoriteRecharge, enable: Boolean) {
        var animation = enterAnimation
        if (animation != null) {
            animation.setAnimationListener(EnterAnimationListener(holder))
        }
        animation = exitAnimation
        if (animation != null) {
            animation.setAnimationListener(ExitAnimationListener(holder, favorite, enable))
        }
        animation = enterAnimation
        if (animation != null) {
            holder.itemView.startAnimation(animation)
        }
    }

    private inner class FavoriteClickListener(private val viewHolder: ViewHolder, private val favorite: FavoriteRecharge?) :
        android.view.View.OnClickListener {

        /**
         * The favourite must be non-null here, because it is unwrapped with !!.
         */
        override fun onClick(v: View) {
            val clickedHolder = viewHolder
            if (this@FavoriteRechargeAdapter.isEnabled) {
                animateItem(clickedHolder, favorite!!, true)
                return
            }
        }
    }

    private inner class ExitAnimationListener(
        private val viewHolder: ViewHolder,
        private val favorite: FavoriteRecharge,
        private val enable: Boolean
    ) :
        Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}

        override fun onAnimationEnd(animation: Animation) {
            // The cast assumes the holder is a FavoriteViewHolder. The icon and phone views passed
            // on may be null if the row's layout lacks them.
            val favoriteHolder = viewHolder as FavoriteViewHolder
            listener.create(favorite, favoriteHolder.icon, favoriteHolder.phone, this.enable)
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }

    companion object {
        /** A row's click, as the rows' listeners name it: a favourite's ([filter]) animates, the add box opens a new top-up. */
        @JvmStatic
        internal fun toggleFavorite(adapter: FavoriteRechargeAdapter, holder: ViewHolder, filter: FilterResult?, selected: Boolean) {
            if (filter == null) adapter.listener.onAddClick() else adapter.animateItem(holder, filter, selected)
        }

        /** Where the rows' clicks end (home's favourites). */
        @JvmStatic
        fun callbacks(adapter: FavoriteRechargeAdapter): CaptureListener = adapter.listener

        /** The animation that follows a row's enter animation. */
        @JvmStatic
        fun pendingAnimation(adapter: FavoriteRechargeAdapter): Animation? = adapter.exitAnimation
    }
}
